/*
 * Adapts a TableSorter to the raw Comparator interface. compare casts both arguments to LedgerItem
 * and delegates to compareValues.
 */
package app.ui;

import java.util.Comparator;

final class CustomComparator implements Comparator {
    final TableSorter comparator;

    CustomComparator(TableSorter comparator) {
        this.comparator = comparator;
    }

    public int compareItems(LedgerItem a, LedgerItem b) {
        return this.comparator.compareValues(a, b);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareItems((LedgerItem) arg0, (LedgerItem) arg1);
    }
}
