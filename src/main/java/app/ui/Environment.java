/*
 * Declares queries for the OS, the documents folder and an enabled flag.
 */
package app.ui;

import java.io.File;

public interface Environment {
	OperatingSystem getOperatingSystem();
	boolean isLinux();
	boolean isMac(); 
	boolean isWindows();
	File getDocumentsDirectory();
	boolean isEnabled();
	void setEnabled(boolean value);
}
