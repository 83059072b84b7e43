/*
 * One-shot resize hook on the prices tree. The first resize unregisters it and schedules a
 * ColumnWidthsRefresher on the default display 500 ms later; moves are ignored.
 */
package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Display;

class DelayedResizeListener implements ControlListener {
	final CombinedPortfolioView combined;

	DelayedResizeListener(CombinedPortfolioView view) {
		this.combined = view;
	}

	public void controlResized(ControlEvent e) {
		combined.pricesTree.removeControlListener(this);
		
		Display display = Display.getDefault();
		display.timerExec(500, new ColumnWidthsRefresher(this));
	}

	public void controlMoved(ControlEvent e) {
	}
}
