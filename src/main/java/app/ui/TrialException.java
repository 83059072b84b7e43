/*
 * Unchecked base class for trial-state signals; it carries a message.
 */
package app.ui;

public class TrialException extends SmeRuntimeException {
	public TrialException(String msg) {
		super(msg);
	}
}
