/*
 * configureShell makes no changes to the shell it is given.
 */
package app.ui;

import org.eclipse.swt.widgets.Shell;

public class ShellUtils {
	public static void configureShell(final Shell shell) {
	}
}
