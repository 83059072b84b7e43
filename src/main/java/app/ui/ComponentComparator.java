/*
 * Comparator for UpdateManager's component entries, where each entry is a list whose first element
 * is the component path. UpdateManager passes the executable jar's name as the preferred entry, so
 * that jar ends up at the end of the download order.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Comparator;

class ComponentComparator implements Comparator {
	final String preferredName;
	final UpdateManager owner;

	ComponentComparator(UpdateManager owner, String preferredName) {
		this.owner = owner;
		this.preferredName = preferredName;
	}

	// The preferred component always sorts last; the rest by name.
	public int compareComponents(ArrayList<Object> a1, ArrayList<Object> a2) {
		if (a1.get(0).equals(preferredName))
			return 1;
		if (a2.get(0).equals(preferredName))
			return -1;
		else
			return ((String) a1.get(0)).compareTo((String) a2.get(0));
	}

	@Override
	public int compare(Object x0, Object x1) {
		// Both arguments must be ArrayLists whose first element is a String, or the casts throw
		// ClassCastException.
		return compareComponents((ArrayList<Object>) x0, (ArrayList<Object>) x1);
	}
}
