/*
 * Orders QuotedItemModel entries by each item's compareWith; the raw Comparator casts both
 * arguments, so any other object throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;

class InstrumentComparator implements Comparator {

	final SecurityList2 list;
	
	InstrumentComparator(SecurityList2 list) { this.list = list; }
	
	public int compareItems(QuotedItemModel a, QuotedItemModel b) {
		return a.compareWith(b);	
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((QuotedItemModel)o1, (QuotedItemModel)o2);
	}
		
}
