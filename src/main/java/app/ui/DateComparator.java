/*
 * Sorts securities in ascending order of getDateAdded. compare casts both arguments to Security,
 * so any other type throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;

class DateComparator implements Comparator {

	final TransactionGroup group;

	DateComparator(TransactionGroup group) {
		this.group = group;
	}

	public int compareByDate(Security a, Security b) {
		return a.getDateAdded().compareTo(b.getDateAdded());
	}

	public int compare(Object a, Object b) {
		return compareByDate((Security) a, (Security) b);
	}

}
