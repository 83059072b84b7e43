/*
 * Unchecked application error carrying a message and, optionally, the exception that caused it.
 */
package app.ui;

public class AppException extends SmeRuntimeException {
	public AppException(String s) {
		super(s);
	}

	public AppException(String s, Exception e) {
		super(s, e);
	}
}
