/*
 * Reacts to version-info events: an exit shows a minor update notice, a refresh shows a major one,
 * and enter and leave do nothing.
 */
package app.ui;

public class TreeEventHandler extends UpdateNotifier {
	@Override
	public void onEnter(VersionInfo info) {

	}

	@Override
	public void onExit(VersionInfo info) {
		showMinorUpdate(info);
	}

	@Override
	public void onRefresh(VersionInfo info) {
		showMajorUpdate(info, true, true);
	}

	@Override
	public void onLeave(VersionInfo info) {

	}
}
