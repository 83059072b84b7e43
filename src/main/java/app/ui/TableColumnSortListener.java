/*
 * Attached for SWT.Move on each table column. After a move, it passes the table's column layout to
 * restoreTableColumns, unless the moved column is disposed.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

class TableColumnSortListener implements Listener {

	final Table table;
	final Enum wkIds;
	final Enum wkWidths;
	final SortableTableBase owner;

	TableColumnSortListener(SortableTableBase owner, Table table,
			Enum wkIds, Enum wkWidths) {
		this.owner = owner;
		this.table = table;
		this.wkIds = wkIds;
		this.wkWidths = wkWidths;
	}

	@Override
	public void handleEvent(Event event) {
		if (!event.widget.isDisposed()) {
			owner.restoreTableColumns(table, wkIds, wkWidths);
		}
	}

}
