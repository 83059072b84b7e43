/*
 * Platform contract covering launch setup, directory locations, update and license policy, the
 * license text, user alerts and table or tree font setup. UpdateManager obtains an implementation
 * through UiUtils.getPlatformManager and reads the root directory, the install directory and the
 * list of update files from it.
 */
package app.ui;

import java.io.File;
import java.util.List;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

public abstract interface LicenseSource extends Environment {
	public abstract List<String> getLaunchCommand();

	public abstract List<String> getJvmOptions();

	public abstract File getAppDataDirectory();

	public abstract void initPlatform();

	public abstract void configureSystem();

	public abstract List<String> getUpdateFiles();

	public abstract File getRootDirectory();

	public abstract File getInstallDirectory();

	public abstract boolean isUpdateCheckAllowed();

	public abstract boolean isLicenseAllowed();

	public abstract String getLicenseText();

	public abstract void showAlert(String s, String s1);

	public abstract void setTableFont(Table table, int i);

	public abstract void setTreeFont(Tree tree, int i);
}
