/*
 * Handles key events for a StyledButton: carriage return, line feed or space shows the pressed
 * colors, repaints and fires a selection.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ActivateKeyListener implements Listener {

	StyledButton canvas;

	@Override
	public void handleEvent(Event event) {
		switch(event.character) {
			case(SWT.CR) :
			case(SWT.LF) :
			case(' ') : {
				canvas.applyPressedColors(event);
				canvas.redraw();
				canvas.fireSelection();
				break;
			}
		}
	}

}
