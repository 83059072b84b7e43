package app.ui;

import java.io.File;

/**
 * Describes the running application: its platform, run mode and data directory.
 */
public interface Environment {
	OperatingSystem getPlatform();
	boolean isDevelopment();
	boolean isPortable(); 
	boolean isFirstRun();
	File getDataDirectory();
	boolean isDebugMode();
	void setDebugMode(boolean value);
}
