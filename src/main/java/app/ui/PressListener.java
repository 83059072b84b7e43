/*
 * On the event it is registered for, marks the button focused, switches to focus colors and
 * repaints it.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PressListener implements Listener {

	StyledButton canvas;

	@Override
	public void handleEvent(Event event) {
		canvas.focused = true;
		canvas.applyFocusColors(event);
		canvas.redraw();		
	}

}
