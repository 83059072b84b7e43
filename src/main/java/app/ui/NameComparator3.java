package app.ui;

import java.util.Comparator;

import org.eclipse.swt.SWT;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

class NameComparator3 implements Comparator {
	final NameColumnSortListener sorter;
	final int direction;
	
	NameComparator3(NameColumnSortListener sorter, int direction) {
		this.sorter = sorter;
		this.direction = direction;
	}

	public int compareEntries(SymbolSearchResult one, SymbolSearchResult two) {
		int result;
		if (direction == SWT.UP) {
			result = one.getName().compareTo(two.getName());
		} else {
			result = two.getName().compareTo(one.getName());
		}
		// Equal names are returned as a tie with no symbol fallback; because Collections.sort is
		// stable, those rows keep their previous relative order.
		return result;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		SymbolSearchResult e1 = (SymbolSearchResult) o1;
		SymbolSearchResult e2 = (SymbolSearchResult) o2;
	    return compareEntries(e1,e2);
	}
}
