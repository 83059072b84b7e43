package app.ui;

import java.util.Comparator;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * Orders rows by symbol only, ignoring a leading '.' or '^'. The list sort is stable, so equal
 * symbols keep their previous relative order.
 */
class SymbolComparator3 implements Comparator {
	final SymbolColumnSortListener sorter;
	final int direction;
	
	SymbolComparator3(SymbolColumnSortListener sorter, int direction) {
		this.sorter = sorter;
		this.direction = direction;
	}

	public int compareEntries(SymbolSearchResult one, SymbolSearchResult two) {
		return sorter.owner.compareSymbols(one,two,direction);
	}

	@Override
	public int compare(Object o1, Object o2) {
		SymbolSearchResult e1 = (SymbolSearchResult) o1;
		SymbolSearchResult e2 = (SymbolSearchResult) o2;
	    return compareEntries(e1,e2);
	}
}
