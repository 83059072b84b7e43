/*
 * Button handler that ticks the Accepted checkbox of every row in the page's symbol table and then
 * re-evaluates whether the page is complete.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TableItem;

class AcceptAllListener extends SelectionAdapter {
	final SymbolMappingPage page;
	AcceptAllListener(SymbolMappingPage page) {
		this.page = page;
	}
	@Override
	public void widgetSelected(SelectionEvent event) {
		TableItem[] items = page.symbolTable.getItems();
		for (TableItem item : items) {
			Button b = (Button) item.getData("acceptedBtn");
			b.setSelection(true);
		}
		// Setting a selection in code fires no selection event, so completion has to be recomputed
		// here.
		page.updateCompleteState();
	}
}
