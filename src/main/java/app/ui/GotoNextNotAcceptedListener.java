/*
 * Moves the symbol table selection to the next row whose Accepted box is unticked. It searches
 * down from the row after the current selection, then wraps to the top; if every row is ticked,
 * the selection stays where it is.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TableItem;

class GotoNextNotAcceptedListener extends SelectionAdapter {
	final SymbolMappingPage page;
	GotoNextNotAcceptedListener(final SymbolMappingPage page) {
		this.page = page;
	}
	@Override
	public void widgetSelected(SelectionEvent event) {
		// With no selection, getSelectionIndex returns -1, so the anchor is 0 and the downward
		// pass covers the whole table.
		int anchor = page.symbolTable.getSelectionIndex() + 1;
		boolean found = false;
		int idx = 0;
		// Search Down
		for (int i = anchor; i < page.symbolTable.getItemCount(); i++) {
			TableItem item = page.symbolTable.getItem(i);
			Button b = (Button) item.getData("acceptedBtn");
			if (!b.getSelection()) {
				idx = i;
				found = true;
				break;
			}
		}
		// Wrap around and search from the start
		if (!found) {
			for (int i = 0; i < page.symbolTable.getItemCount(); i++) {
				TableItem item = page.symbolTable.getItem(i);
				Button b = (Button) item.getData("acceptedBtn");
				if (!b.getSelection()) {
					idx = i;
					found = true;
					break;
				}
			}
		}
		if (found) {
			page.symbolTable.setSelection(idx);
			page.symbolTable.setTopIndex(idx);
		}
	}
}
