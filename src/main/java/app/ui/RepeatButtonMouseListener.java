/*
 * Starts auto-repeat on a left-button press and ends it on a left-button release.
 */
package app.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class RepeatButtonMouseListener extends MouseAdapter {
	final RepeatButton button;
	RepeatButtonMouseListener( RepeatButton wrapper ) {
		button = wrapper;
	}
	@Override
	public void mouseDown( MouseEvent event ) {
		// Any earlier timer is stopped first, so two repeat chains never run at once.
		button.stopTimer();
		if( event.button == 1 ) {
			button.fireSelection( event.stateMask, event.time );
			// The press's modifier stateMask is kept and passed to every repeated selection.
			button.timer = new RepeatTimer( button, event.stateMask );
			button.getDisplay().timerExec( button.initialDelay, button.timer );
		}
	}
	@Override
	public void mouseUp( MouseEvent event ) {
		if( event.button == 1 ) {
			button.stopTimer();
		}
	}
}
