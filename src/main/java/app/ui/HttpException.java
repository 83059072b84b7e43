/*
 * Checked exception for request failures; getStatusCode returns 0 unless the (message, statusCode)
 * constructor set it.
 */
package app.ui;

public class HttpException extends Exception {

	private int statusCode;

	public HttpException(String message, Throwable e) {
		super(message, e);
	}
	
	public HttpException(String message) {
		super(message);
	}
	
	public HttpException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public HttpException(Throwable e) {
		super(e);
	}

	public int getStatusCode() {
		return statusCode;
	}	
	
	
}
