/*
 * Application error for backend failures, with an optional cause.
 */
package app.ui;

public class BackendException extends AppException {
	public BackendException(String s) {
		super(s);
	}

	public BackendException(String s, Exception e) {
		super(s, e);
	}

}
