/*
 * Callback interface that takes a VersionInfo for each of four events.
 */
package app.ui;

public interface TreeListener {

	void onEnter(VersionInfo info);
	void onExit(VersionInfo info);
	void onRefresh(VersionInfo info);
	void onLeave(VersionInfo info);
}
