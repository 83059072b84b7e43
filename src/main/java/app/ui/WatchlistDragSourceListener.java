/*
 * Handles the drag side of a watchlist table. dragStart snapshots the selected rows, dragSetData
 * turns them into TransferItems, and dragFinished removes moved rows from the source list. The
 * snapshot lives only from dragStart to dragFinished.
 */
package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.widgets.TableItem;

class WatchlistDragSourceListener implements DragSourceListener {

	final WatchlistDragDrop owner;
	TableItem[] draggedItems;

	WatchlistDragSourceListener(WatchlistDragDrop owner) {
		this.owner = owner;
		this.draggedItems = null;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		// Only the first selected row is checked for a Lot; a selection whose first row is not a
		// Lot cancels the drag.
		TableItem[] items = owner.view.getTable().getSelection();
		if (items.length > 0
				&& (items[0].getData() instanceof Lot)) {
			event.doit = true;
			this.draggedItems = new TableItem[items.length];
			System.arraycopy(items, 0, draggedItems, 0, items.length);
			WatchlistDragDrop.log.debug("starting drag of {} {}(s)", items.length,
					items[0].getData().getClass().getSimpleName());
		} else {
			event.doit = false;
		}
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		// Only the class name, the database id and the parent id (getId2) are transferred, not the
		// Lot objects themselves.
		TransferItem[] items = new TransferItem[draggedItems.length];
		for (int i = 0; i < draggedItems.length; i++) {
			TransferItem item = new TransferItem();
			Lot lot = (Lot) draggedItems[i].getData();
			item.setClassName(lot.getClass().getName());
			item.setDbId(lot.getId());
			item.setParentId(lot.getId2());
			items[i] = item;
		}
		event.data = items;
		WatchlistDragDrop.log.debug("set drag data to {}", event.data);
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		switch (event.detail) {
		case DND.DROP_MOVE:
			// The moved items leave this list without being purged (delete is false), and the flag
			// is reset for the next drag.
			if (!owner.dragInProgress) {
				Lot[] lots = new Lot[draggedItems.length];
				for (int i = 0; i < draggedItems.length; i++) {
					lots[i] = (Lot) draggedItems[i].getData();
				}
				owner.watchlist.removeItems(lots, false);
			}
			owner.dragInProgress = false;
			WatchlistDragDrop.log.debug("finished with DROP_MOVE");
			break;
		case DND.DROP_COPY:
			WatchlistDragDrop.log.debug("finished with DROP_COPY");
			break;
		default:
			break;
		}
		// Cleared for every outcome, including cancelled drags.
		draggedItems = null;
	}

}
