/*
 * Picking a symbol search result runs the same validation and history fetch as leaving the symbol
 * field.
 */
package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

class SymbolSearchListener2 implements SymbolSelectionListener {
	final BuySection section;
	SymbolSearchListener2(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void onSymbolSelected(SymbolSearchResult result) {
		section.onSymbolChanged();
	}
}
