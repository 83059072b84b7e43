/*
 * HTTP-category error raised when downloading or saving update components fails.
 */
package app.ui;

public class UpdateException extends HttpException {
	public UpdateException(String msg) {
		super(msg);
	}

	public UpdateException(String msg, Throwable t) {
		super(msg, t);
	}
}
