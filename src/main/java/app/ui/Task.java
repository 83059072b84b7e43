package app.ui;

public interface Task {
	String getName();
	void connect();
	void disconnect();
	/**
	 * Receives HttpException and its subtypes, such as DownloadException.
	 */
	void onError(HttpException e);

	/**
	 * Gibt an, ob erfolgreich verbunden wurde.
	 */
	boolean isConnected();
}
