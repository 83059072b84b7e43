package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Display;

class ResizeDelayListener implements ControlListener {
	final PortfolioTableView view;

	ResizeDelayListener(PortfolioTableView view) {
		this.view = view;
	}

	// Reacts to the first resize only and sets up the columns shortly after it.
	@Override
	public void controlResized(ControlEvent event) {
		// The listener removes itself first, so later resizes never schedule another column
		// reload.
		view.table.removeControlListener(ResizeDelayListener.this);
		// Runs on the UI thread 500 ms later, after the table has received its first size.
		Display.getDefault().timerExec(500, new ColumnReloadTask(ResizeDelayListener.this));
	}

	@Override
	public void controlMoved(ControlEvent event) {
	}
}
