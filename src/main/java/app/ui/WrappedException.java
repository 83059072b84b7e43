/*
 * Unchecked exception that either wraps another throwable or carries a message only.
 */
package app.ui;

public class WrappedException extends SmeRuntimeException {

	public WrappedException(Throwable t) {
		super(t);
	}

	public WrappedException(String msg) {
		super(msg);
	}
}
