/*
 * The four states that a connection can report, from unknown through error.
 */
package app.ui;

public enum ConnectionStatus {
	UNKNOWN, NOT_CONNECTED, CONNECTION_OK, CONNECTION_ERROR
}
