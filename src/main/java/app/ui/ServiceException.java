/*
 * Application error for service-layer failures, with an optional cause.
 */
package app.ui;

public class ServiceException extends AppException {
	public ServiceException(String s) {
		super(s);
	}

	public ServiceException(String s, Exception e) {
		super(s, e);
	}

}
