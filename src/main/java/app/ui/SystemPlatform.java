/*
 * Environment backed by the running machine. Each OS check calls Platform.detectPlatform again and
 * compares the result. The documents directory is the JVM temporary directory from java.io.tmpdir.
 */
package app.ui;

import java.io.File;

public class SystemPlatform extends AbstractEnableable {

	@Override
	public OperatingSystem getOperatingSystem() {
		return Platform.detectPlatform();
	}

	@Override
	public boolean isLinux() {
		return getOperatingSystem() == OperatingSystem.LINUX;
	}

	@Override
	public boolean isMac() {
		return getOperatingSystem() == OperatingSystem.MAC;
	}

	@Override
	public boolean isWindows() {
		return  getOperatingSystem() == OperatingSystem.WINDOWS;
	}

	@Override
	public File getDocumentsDirectory() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

}
