/*
 * Opens the symbol search for the first selected row on a default selection, using column 0 as the
 * import symbol and column 2 as the query.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

class SymbolTableDefaultSelectionListener extends SelectionAdapter {
	final SymbolMappingPage page;
	SymbolTableDefaultSelectionListener(final SymbolMappingPage page) {
		this.page = page;
	}
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		TableItem[] sel =page.symbolTable.getSelection();
		if (sel.length > 0) {
			TableItem item = sel[0];
			page.applySymbol(item, item.getText(0), item.getText(2));
		}
	}
}
