/*
 * A callback for connection status changes that can also report the current status.
 */
package app.ui;

public interface QuoteConnListener {
	void onStatusChanged(ConnectionStatus status);
	ConnectionStatus getStatus();
}
