/*
 * Handles a click on a sortable column header by cycling its TableSorter's order.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SortHeaderSelectionAdapter extends SelectionAdapter {
	final TableSorter owner;

	SortHeaderSelectionAdapter(TableSorter owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (owner.viewer.getComparator() != null) {
			// If this column's sorter is already the viewer's comparator, clicks cycle ASC, DESC,
			// NONE and back to ASC. In any other case, whether there is no comparator or another
			// column's, sorting starts at ASC.
			if (owner.viewer.getComparator() == owner) {
				SortOrder sortOrder = owner.sortOrder;
				if (sortOrder == SortOrder.ASC)
					owner.setSorter(owner, SortOrder.DESC);
				else if (sortOrder == SortOrder.DESC)
					owner.setSorter(owner, SortOrder.NONE);
				else if (sortOrder == SortOrder.NONE)
					owner.setSorter(owner, SortOrder.ASC);
			} else
				owner.setSorter(owner, SortOrder.ASC);
		} else
			owner.setSorter(owner, SortOrder.ASC);
	}
}
