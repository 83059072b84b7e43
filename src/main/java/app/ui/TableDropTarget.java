/*
 * Drop target for a stock-field table. dragOver shows scroll and expand feedback with an
 * insert-before or insert-after marker, and drop inserts the named StockField through the
 * ColumnListPanel at the matching position, then selects the new row.
 */
package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * DND target for stock field tables.
 */
class TableDropTarget extends DropTargetAdapter {
	
	final Table table;
	final ColumnListPanel controller;
	
	TableDropTarget(ColumnListPanel controller, Table table) {
		this.controller = controller;
		this.table = table;
	}
	
	@Override
	public void dragOver(DropTargetEvent e) {
		e.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
		if (e.item != null) {
			TableItem item = (TableItem)e.item;
			Point pt = Display.getDefault().map(null, table, e.x, e.y);
			Rectangle bounds = item.getBounds();
			// upper half of a row inserts before it, lower half after it
			if (pt.y < bounds.y + bounds.height / 2) {
				e.feedback |= DND.FEEDBACK_INSERT_BEFORE;
			} else {
				e.feedback |= DND.FEEDBACK_INSERT_AFTER;
			}
		}
	}
	
	@Override
	public void drop(DropTargetEvent event) {
		if (event.data == null) {
			event.detail = DND.DROP_NONE;
			return;
		}
		// valueOf throws IllegalArgumentException for a string that names no constant.
		StockField field = StockField.valueOf((String)event.data);
		if (event.item == null) {
			Point pt = Display.getCurrent().map(null, table, event.x, event.y);
			Rectangle bounds = table.getBounds();
			TableItem item = null;
			// Over empty space, the field is inserted at row 0 only when the point lies above the
			// table's bounds; otherwise it is appended.
			if (pt.y < bounds.y) {
				item = controller.insertItem(table, field, 0);
			} else {
				item = controller.createItem(table, field);
			}
			table.setSelection(item);
		} else {
			TableItem item = (TableItem)event.item;
			Point pt = Display.getDefault().map(null, table, event.x, event.y);
			Rectangle bounds = item.getBounds();
			int index = table.indexOf(item);
			TableItem other;
			// For a row at y=40 with height 20, the midpoint is 50: a drop at y=45 inserts at the
			// row's index, and a drop at y=55 inserts after it.
			if (pt.y < bounds.y + bounds.height / 2) {
				other = controller.insertItem(table, field, index);
			} else {
				other = controller.insertItem(table, field, index + 1);
			}
			table.setSelection(other);
		}
	}
}
