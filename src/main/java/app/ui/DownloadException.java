package app.ui;

/**
 * As an HttpException subtype, it can be passed to Task.addError.
 */
public class DownloadException extends HttpException {

	public DownloadException(String message, Throwable cause) {
		super(message, cause);
	}

	public DownloadException(String message) {
		super(message);
	}

	public DownloadException(Throwable cause) {
		super(cause);
	}
}
