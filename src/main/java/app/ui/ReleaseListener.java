/*
 * On the event it is registered for, clears the button's focus flag, restores the default colors
 * and repaints it.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ReleaseListener implements Listener {

	StyledButton canvas;

	@Override
	public void handleEvent(Event event) {
		canvas.focused = false;
		canvas.applyDefaultColors(event);
		canvas.redraw();
	}

}
