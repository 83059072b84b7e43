package app.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.StatusHandler;

/**
 * Extends the base class with a status handler that ignores every status.
 */
public class StatusDialogHandler extends StatusHandler {

	/**
	 * Does nothing.
	 * 
	 * @param status
	 *            the status object
	 * @param message
	 *            not used...
	 */
	@Override
	public void show(IStatus status, String message) {
	}
}
