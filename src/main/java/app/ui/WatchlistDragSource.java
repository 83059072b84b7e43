/*
 * Makes a table a drag source that offers only copy drops and carries SymbolSearchTransfer data.
 * The one-element array is the slot in which the listener holds the dragged row between its
 * callbacks.
 */
package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatchlistDragSource {
	static final Logger LOG = LoggerFactory.getLogger(WatchlistDragSource.class);
	
	final Table table;
	
	public WatchlistDragSource(Table table) {
		this.table = table;
		
		Transfer[] transfers = new Transfer[] { SymbolSearchTransfer.getInstance() };
		
		// SWT allows one DragSource per control, so this is built only once for a given table.
		DragSource source = new DragSource(this.table, DND.DROP_COPY);
		source.setTransfer(transfers);
		
		final TableItem[] selectedItem = new TableItem[1];
		source.addDragListener(new WatchlistDragListener(this, selectedItem));
	}
}
