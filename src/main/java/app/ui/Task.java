package app.ui;

public interface Task {
	String getName();
	void start();
	void finish();
	/**
	 * Receives HttpException and its subtypes, such as DownloadException.
	 */
	void addError(HttpException e);

	/**
	 * Tells whether an error was recorded since start.
	 */
	boolean hasErrors();
}
