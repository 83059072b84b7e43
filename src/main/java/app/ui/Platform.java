/*
 * Keeps one global Environment set through setInstance and detects the operating system from the
 * os.name system property.
 */
package app.ui;

public abstract class Platform {
	/**
	 * Null until setInstance is called.
	 */
	protected static Environment instance = null;

	public static void setInstance(Environment platform) {
		instance = platform;
	}

	public static Environment getInstance() {
		return (instance);
	}
	
	public static OperatingSystem detectPlatform() {
		String name = System.getProperty("os.name");
		// Case-insensitive substring checks; any name that matches neither Windows nor Mac OS X,
		// Linux included, yields LINUX.
		if (name.toLowerCase().indexOf("windows") != -1) {
			return(OperatingSystem.WINDOWS);
		}
		if (name.toLowerCase().indexOf("mac os x") != -1) {
			return(OperatingSystem.MAC);
		}
		return(OperatingSystem.LINUX);
	}

	// On Linux, sets SWT_GTK3 to "0" unless it has already been set.
	public static void enableGtk3() {
		String name = System.getProperty("os.name");
		if (name.toLowerCase().indexOf("linux") != -1) {
			if (System.getProperty("SWT_GTK3") == null) {
				System.setProperty("SWT_GTK3", "0");
			}
		}
	}
	

}
