/*
 * Stops auto-repeat when the pointer leaves the button, even if the mouse is still held down.
 */
package app.ui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

class RepeatButtonTrackListener extends MouseTrackAdapter {
	final RepeatButton button;
	RepeatButtonTrackListener( RepeatButton wrapper ) {
		button = wrapper;
	}
	@Override
	public void mouseExit( MouseEvent event) {
		button.stopTimer();
	}
}
