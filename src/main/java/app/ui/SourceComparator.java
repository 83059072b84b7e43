package app.ui;

import java.util.Comparator;

import org.eclipse.swt.SWT;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

class SourceComparator implements Comparator {
	final SourceColumnSortListener sorter;
	final int direction;
	
	SourceComparator(SourceColumnSortListener sorter, int direction) {
		this.sorter = sorter;
		this.direction = direction;
	}

	public int compareEntries(SymbolSearchResult one, SymbolSearchResult two) {
		int result;
		if (direction == SWT.UP) {
			result = one.getDataProvider().compareTo(two.getDataProvider());
		} else {
			result = two.getDataProvider().compareTo(one.getDataProvider());
		}
		// Results from the same provider are then ordered by symbol in the same direction, using
		// the owning view's rule that ignores a leading dot or caret.
		if (result == 0) {
			result = sorter.owner.compareSymbols(one,two,direction);
		}
		return result;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		SymbolSearchResult e1 = (SymbolSearchResult) o1;
		SymbolSearchResult e2 = (SymbolSearchResult) o2;
	    return compareEntries(e1,e2);
	}
}
