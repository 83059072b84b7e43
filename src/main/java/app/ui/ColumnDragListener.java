/*
 * Drag-source side of the in-table drag and drop. A drag starts only when a row is selected, and
 * that row is remembered in a one-slot array handed over by the panel. The drag sends the row's
 * StockField name as text. After a move drop the original row is disposed, and in every case the
 * slot is cleared when the drag finishes.
 */
package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

class ColumnDragListener implements DragSourceListener {
	final Table table;
	final TableItem[] items;
	final ColumnListPanel panel;

	ColumnDragListener( ColumnListPanel panel, Table table, TableItem[] items ) {
		this.panel = panel;
		this.table = table;
		this.items = items;
	}

	public void dragStart(DragSourceEvent event) {
		TableItem[] selection = table.getSelection();
		if ( selection.length > 0 ) {
			event.doit = true;
			items[0] = selection[0];
		} else
			event.doit = false;
	}
	public void dragSetData(DragSourceEvent event) {
		event.data = ((StockField)items[0].getData()).name();
	}
	public void dragFinished(DragSourceEvent event) {
		if ( event.detail == DND.DROP_MOVE )
			items[0].dispose();
		items[0] = null;
	}
}
