/*
 * Orders objects as Strings by natural, case-sensitive compareTo order, so B sorts before a; any
 * non-String argument throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;

final class StringKeyComparator implements Comparator {

	public int compareStrings(String s1, String s2) {
		return s1.compareTo(s2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareStrings((String) o1, (String) o2);
	}
	
}
