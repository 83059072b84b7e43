/*
 * Exception carrying a message plus an integer code that callers read through getErrorCode.
 */
package app.ui;

public class ErrorCodeException extends SmeException {
	public ErrorCodeException(String s, int code) {
		super(s);
		errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	private int errorCode;
}
