/*
 * Feeds the drag source with the row being dragged. dragStart records the first selected row in
 * the one-element array shared with WatchlistDragSource, or cancels the drag when nothing is
 * selected. dragSetData sends that row's data, and dragFinished empties the slot.
 */
package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.widgets.TableItem;

class WatchlistDragListener implements DragSourceListener {
	
	final WatchlistDragSource source;
	final TableItem[] selectedItem;
	
	WatchlistDragListener(WatchlistDragSource source, TableItem[] selectedItem) {
		this.source = source;
		this.selectedItem = selectedItem;
	}
	
	@Override
	public void dragStart(DragSourceEvent event) {
		TableItem[] selection = source.table.getSelection();
		if (selection.length > 0) {
			event.doit = true;
			selectedItem[0] = selection[0];
			WatchlistDragSource.LOG.debug("starting drag of {}", selection[0].getText(0));
		} else {
			event.doit = false;
		}
		
	}//dragStart()
	
	@Override
	public void dragFinished(DragSourceEvent event) {
		selectedItem[0] = null;
	}
	
	//set data in event.data during a drag
	@Override
	public void dragSetData(DragSourceEvent event) {
		// The row's data must be a SymbolSearchResult, or the cast fails; it is wrapped in a
		// one-item array.
		event.data = new SymbolSearchResult[] { (SymbolSearchResult) selectedItem[0].getData() };
	}
	
}
