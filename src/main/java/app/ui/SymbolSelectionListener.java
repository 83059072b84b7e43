package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * This interfaces allows implementing classes to be notified if a symbol is selected during a search.
 */
public interface SymbolSelectionListener
{

	/**
	 * This method gets invoked, if a symbol is selected in a symbol search. If the search has been cancelled, the method
	 * is not invoked.
	 * 
	 * @param selectedSymbol the selected symbol
	 */
	void onSymbolSelected(SymbolSearchResult selectedSymbol);

}
