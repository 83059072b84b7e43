package app.ui;

import org.eclipse.core.runtime.IStatus;

/**
 * Extends the base class with a status handler that ignores every status.
 */
public class StatusDialogHandler extends StatusHandlerBase {

	/**
	 * Does nothing.
	 * 
	 * @param status
	 *            the status object
	 * @param message
	 *            not used...
	 */
	@Override
	public void handleStatus(IStatus status, String message) {
	}
}
