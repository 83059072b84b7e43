/*
 * Handles drops on the watchlist table for two transfer types: rows dragged within the watchlist,
 * which are moved, and symbol search results, which are added. While the pointer moves, it offers
 * a copy drop and shows insert-before or insert-after feedback, chosen by where the pointer sits
 * on the row under it. A sorted table refuses moves. On a drop, each moved row is placed relative
 * to the target row, and the rows that changed are refreshed and saved.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;

class DropTargetHandler extends DropTargetAdapter {
	
	final WatchlistDragDrop view;
	
	DropTargetHandler(WatchlistDragDrop view) {
		this.view = view;
	}
	
	@Override
	public void dragEnter(final DropTargetEvent event) {
		if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
			event.detail = DND.DROP_COPY;
		}
	}

	@Override
	public void dragOperationChanged(DropTargetEvent event) {
		if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
			event.detail = DND.DROP_COPY;
		}
	}

	@Override
	public void dragLeave(DropTargetEvent event) {
		event.feedback = DND.FEEDBACK_NONE;
		event.detail = DND.DROP_NONE;
	}

	@Override
	public void dragOver(DropTargetEvent event) {
		if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
			event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
		} else if (WatchlistTransfer.getInstance().isSupportedType(event.currentDataType)) {
			// While a sort direction is set on the table, a watchlist move is refused, with no
			// feedback.
			if (view.view.getTable().getSortDirection() != SWT.NONE) {
				event.feedback = DND.FEEDBACK_NONE;
				event.detail = DND.DROP_NONE;
				return;
			}

			event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
			
			if (event.item != null) {
				TableItem item = (TableItem) event.item;
				// Drag events carry display coordinates; map turns them into table coordinates so
				// that they can be compared with the row bounds.
				Point pt = Display.getCurrent().map(null, view.view.getTable(), event.x, event.y);
				Rectangle bounds = item.getBounds();
				// The upper third of the row means before and the rest means after. For a row at y
				// 40 with height 18 the cut is 40 + 6 = 46, so a pointer at 45 inserts before and
				// a pointer at 46 inserts after.
				if (pt.y < bounds.y + bounds.height / 3) {
					event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
				} else {
					event.feedback |= DND.FEEDBACK_INSERT_AFTER;
				}
			}
			
		} else {

			event.feedback = DND.FEEDBACK_NONE;
			event.detail = DND.DROP_NONE;
		}
	}
	
	@Override
	public void drop(DropTargetEvent event) {
		// A drop without data is refused before any cast.
		if (event.data == null) {
			event.detail = DND.DROP_NONE;
			return;
		}
		
		if (WatchlistTransfer.getInstance().isSupportedType(event.currentDataType)) {
			//event.data may be an array of one or more items.
			TransferItem items[] = (TransferItem[]) event.data;
			List<Lot> dropItems = new ArrayList<>();
			for (TransferItem item : items) {
				Lot lot = null;
				long id = item.getDbId();
				
				// With no row under the pointer, a point above the table's top calls getItemByKey
				// and any other point calls getItemById, as the first and last log messages mark.
				if (event.item == null) {
					Point pt = Display.getCurrent().map(null, view.view.getTable(), event.x, event.y);
					Rectangle bounds = view.view.getTable().getBounds();
					if (pt.y < bounds.y) {
						WatchlistDragDrop.log.debug("insert first.");
						lot = view.watchlist.getItemByKey(id);
					
					} else {
						WatchlistDragDrop.log.debug("insert last.");
						lot = view.watchlist.getItemById(id);
					}
				} else {
					TableItem tableItem = (TableItem) event.item;
					Point pt = Display.getCurrent().map(null, view.view.getTable(), event.x, event.y);
					Rectangle bounds = tableItem.getBounds();
					Lot dropItem = (Lot) tableItem.getData();
					
					if (pt.y < bounds.y + bounds.height / 3) {
						WatchlistDragDrop.log.debug("insert before {}, {}.", tableItem.getText(), dropItem.getId());
						lot = view.watchlist.putItemById(id, dropItem);
						
					} else {
						WatchlistDragDrop.log.debug("insert after {}, {}.", tableItem.getText(), dropItem.getId());
						lot = view.watchlist.putItemByKey(id, dropItem);
					}
				}
				// Rows for which the watchlist returns null are left out of the refresh and the
				// save.
				if (lot != null) {
					dropItems.add(lot);
				}
			}
			
			if (!dropItems.isEmpty()) {
				view.watchlist.refreshModel();
				// The moved rows are selected before the table refresh, which then draws every row
				// anew; updated after it, a row could keep the label of the row it replaced.
				view.watchlist.updateItemsAsync(dropItems.toArray(new Lot[0]));
				view.watchlist.save();
			}
			
			view.dragInProgress = true;
			
		} else if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
			final SymbolSearchResult[] symbolSearchResult = (SymbolSearchResult[]) event.data;
			
			// Only the first search result in the drop is added.
			SymbolSearchResult result = symbolSearchResult[0];
			view.watchlist.addSearchResult(result);
		} else {
			event.detail = DND.DROP_NONE;
		}
	}
}
