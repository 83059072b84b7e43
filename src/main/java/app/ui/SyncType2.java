/*
 * Kind of sync reported to SyncListener.onSyncStarted by the three sync methods.
 */
package app.ui;

public enum SyncType2 {

	ALL,
	PUSH,
	PULL;
}
