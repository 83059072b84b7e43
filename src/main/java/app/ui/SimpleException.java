/*
 * HTTP-category exception that carries only a message.
 */
package app.ui;

public class SimpleException extends HttpException {

	public SimpleException(String message) {
		super(message);
	}
}
