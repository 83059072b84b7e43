/*
 * One-shot control listener for a table. On the first resize, it detaches itself and schedules
 * TableResizeTask on the UI thread 500 ms later, which attaches the column listeners.
 */
package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

class TableResizeListener implements ControlListener {

	final Table table;
	final Enum wkIds;
	final Enum wkWidths;
	final SortableTableBase owner;

	TableResizeListener(SortableTableBase owner, Table table,
			Enum wkIds, Enum wkWidths) {
		this.owner = owner;
		this.table = table;
		this.wkIds = wkIds;
		this.wkWidths = wkWidths;
	}

	@Override
	public void controlResized(ControlEvent event) {
		// Removing itself first means later resizes schedule nothing.
		table.removeControlListener(this);
		Display.getDefault().timerExec(500, new TableResizeTask(this));
	}

	@Override
	public void controlMoved(ControlEvent event) {
	}

}
