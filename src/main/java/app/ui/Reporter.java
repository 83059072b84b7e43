/*
 * Holds a resource configuration and accepts listeners for quote connection status.
 */
package app.ui;

public interface Reporter {
	void setConfig(ResourceConfig config);
	ResourceConfig getConfig();
	void addListener(QuoteConnListener listener);
}
