/*
 * Shell subclass that declares no members of its own.
 */
package app.ui;

import org.eclipse.swt.widgets.Shell;

public class DialogShell extends Shell {
	
}
