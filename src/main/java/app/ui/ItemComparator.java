/*
 * Raw Comparator that casts both arguments to LedgerItem and orders them with compareWith.
 */
package app.ui;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    public int compareItems(LedgerItem a, LedgerItem b) {
        return a.compareWith(b);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareItems((LedgerItem) arg0, (LedgerItem) arg1);
    }

}
