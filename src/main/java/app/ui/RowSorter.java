package app.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Default row order of a transaction table, before any column is sorted: the rows' own
 * LedgerItem.compareWith order.
 */
class RowSorter extends ViewerComparator {
    private final ItemComparator comparator = new ItemComparator();

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        return comparator.compare(e1, e2);
    }
}
