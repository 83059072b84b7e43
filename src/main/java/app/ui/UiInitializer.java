package app.ui;

import org.eclipse.swt.widgets.Display;

/**
 * UI set-up that must happen before the display is created: the application's name and the UI
 * settings' defaults.
 */
public class UiInitializer {

	/**
	 * Names the application to the window system; SWT reads the name only when the display is
	 * created, so this runs before ThemeResources.initialize creates it.
	 */
	public static void initialize() {
		Display.setAppName(AppInfo.getProductName());
		Display.setAppVersion(AppInfo.getProductVersion());
		DefaultPreferences.applyDefaults();
	}
}
