package app.ui;

public interface StringPairListener {
	/**
	 * Called once for each key/value pair.
	 */
	void accept(String key, String value);
}
