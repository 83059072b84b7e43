/*
 * Per-row Modify button handler that opens the page's symbol search for its row. It passes the
 * import symbol the row was built with and the mapped text the row currently shows in column 2.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

class ModifySymbolListener extends SelectionAdapter {
	final TableItem item;
	final String symbol;
	final SymbolMappingPage page;
	ModifySymbolListener(SymbolMappingPage page,TableItem item,String symbol) {
		this.page = page;
		this.item = item;
		this.symbol = symbol;
	}
	@Override
	public void widgetSelected(SelectionEvent e) {
		SymbolMappingPage.LOGGER.debug("click:{}", item.getText(0));
		page.applySymbol(item,symbol,item.getText(2));
	}
}
