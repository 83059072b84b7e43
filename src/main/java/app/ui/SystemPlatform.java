package app.ui;

import java.io.File;

public class SystemPlatform extends AbstractEnableable {

	/**
	 * Detected again on each call; the other flags derive from it.
	 */
	@Override
	public OperatingSystem getPlatform() {
		return Platform.detectPlatform();
	}

	@Override
	public boolean isDevelopment() {
		return getPlatform() == OperatingSystem.LINUX;
	}

	@Override
	public boolean isPortable() {
		return getPlatform() == OperatingSystem.MAC;
	}

	@Override
	public boolean isFirstRun() {
		return  getPlatform() == OperatingSystem.WINDOWS;
	}

	@Override
	public File getDataDirectory() {
		// Always the JVM temporary directory.
		return new File(System.getProperty("java.io.tmpdir"));
	}

}
