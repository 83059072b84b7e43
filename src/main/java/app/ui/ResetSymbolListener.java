/*
 * Per-row Reset button handler. It puts the import symbol back into column 2, unticks Accepted,
 * stores a null search result and re-evaluates completion.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TableItem;

class ResetSymbolListener extends SelectionAdapter {
	final TableItem item;
	final String symbol;
	final SymbolMappingPage page;
	ResetSymbolListener(SymbolMappingPage page,TableItem item,String symbol) {
		this.page = page;
		this.item = item;
		this.symbol = symbol;
	}
	@Override
	public void widgetSelected(SelectionEvent e) {
		SymbolMappingPage.LOGGER.debug("click:{}", item.getText(0));
		item.setText(2, item.getText(0));
		Button b = (Button) item.getData("acceptedBtn");
		b.setSelection(false);
		// Null keeps the key, and when the page is left a null result leaves the row's symbol name
		// untouched.
		page.getContext().getHolder().getSymbolInfo().put(symbol, null);
		page.updateCompleteState();
	}

}
