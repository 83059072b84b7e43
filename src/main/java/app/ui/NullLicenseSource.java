/*
 * Inert LicenseSource. Its list and directory queries return null, both permission checks return
 * false, and its platform setup, alert and font methods do nothing. Only getLicenseText returns
 * content. An UpdateManager working with this source would receive null root and install
 * directories and a null list of update files.
 */
package app.ui;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

public class NullLicenseSource extends SystemPlatform implements LicenseSource {
	@Override
	public List<String> getLaunchCommand() {
		// Returns null rather than an empty list, so callers must check before iterating.
		return null;
	}

	@Override
	public List<String> getJvmOptions() {
		return null;
	}

	@Override
	public File getAppDataDirectory() {
		return null;
	}

	@Override
	public void initPlatform() {

	}

	@Override
	public void configureSystem() {

	}

	@Override
	public List<String> getUpdateFiles() {
		return null;
	}

	@Override
	public File getRootDirectory() {
		return null;
	}

	@Override
	public File getInstallDirectory() {
		return null;
	}

	@Override
	public boolean isUpdateCheckAllowed() {
		return false;
	}

	@Override
	public boolean isLicenseAllowed() {
		return false;
	}

	@Override
	public String getLicenseText() {
		// Returns the same fixed license block, delimited by START and END marker lines, on every
		// call, even though isLicenseAllowed returns false.
		return "----- START LICENSE 001 -----\n" +
				"VmfdVroRo1xYLSFwaeIRY9rqxu2Nf5Sw6ITHn6FO/DBNoQPQNzTPsevC8US8\n" +
				"ANaSOKtqZA8OQjUcY+4c2Olw4QpGJXW8RKVgBEylFb+P44yLRWAgTXzbbBAL\n" +
				"XFtjhLHLyfADuqdjQmkt55Bm1/JEs2ZyX7sOtinB/V1Klx2irr24Nwg+R0Om\n" +
				"iZTIA7g3aeOuulBPvmx4LcYp8gxgF5N7AnXcPd+NwPb9ggEZgJi0z3rSTmPb\n" +
				"glVHgezkElrHJ5+4yxmk/xVAPaaWKvGlQDPRcMxWY47FJalpiJLNzHcv2W3I\n" +
				"0Yq6pkTbWFfdHFSdUr5Iknx7lxJvtEXMj6Lgy2nFCjWUOhssEbZNyDDCHvCL\n" +
				"7OnAvtqV2DufreQCrjGpSAhIo0A5vwzckLR4rGb7Ru9fwPqj7HJyM8eim8b1\n" +
				"FvIR3SDf4BJs6fWUduw06GVJStnvAEk7VjkYm5RnLsg+Ri22BJhU/vu+fXT5\n" +
				"eR6paKY1zsQ0eVVru70ohCqU4uPYWny7/Dj1DzSc2fZeo3JlNd9Rucs+uXAD\n" +
				"wB5PgwoxGYMD+ud1BuEY/dKIeLnBF/S7GnPTlW+0cYfHNlAZmAR6LIpwtgZ+\n" +
				"jq3ktexxwzSoOhXRuQ5MMaljuFMOExAqHq3OMCjPLRgaQMhTodRAbdQSKfPH\n" +
				"q4OPMYtOaBO25d07klG+Cqb13EKeTpnjXpczxooBNDo4ii2y8VmaLpkb1P0t\n" +
				"598rtz8/onmTaj1dcbTldOKMT6I1xosOIpygPdlURu7wkgu7fj1WtGsECOyV\n" +
				"L++Enzq0mvj5WnXq/SxzSiyOtvvEGlvXU0+uZiv3Ymn37jRm/1gYvK9nJb+K\n" +
				"SKMSBUAqZnzCTIQZOUsgZriYOfalvIwc75A=\n" +
				"----- END LICENSE 001 -----";
	}

	@Override
	public void showAlert(String id, String value) {

	}

	@Override
	public void setTableFont(Table table, int sorted) {

	}

	@Override
	public void setTreeFont(Tree table, int sorted) {

	}
}
