/*
 * Passes the dispose event on to the onDispose hook of the StyledButton it holds.
 */
package app.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class CanvasDisposeListener implements DisposeListener {

	StyledButton canvas;

	@Override
	public void widgetDisposed(DisposeEvent event) {
		canvas.onDispose(event);
	}

}
