/*
 * Ranks quote rows by pin and portfolio status first, then by symbol.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByPriority
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByPriority(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // ranks -2 and -1 sort ahead of all others; equal ranks fall back to the symbol order
        Integer p = 0;
        Integer n = 0;
        // The pin test comes first and the portfolio test sits in the else branch, so a pinned row
        // that is also in the portfolio gets -2, not -1.
        if (le1.isPinned()) {
            p = -2;
        }
        else if (AppContext.isInPortfolio(le1.getSymbol())) {
            p = -1;
        }
        if (le2.isPinned()) {
            n = -2;
        }
        else if (AppContext.isInPortfolio(le2.getSymbol())) {
            n = -1;
        }
        // Example: le1 pinned (p = -2) and le2 only in the portfolio (n = -1) give a negative v;
        // two plain rows both stay 0 and fall through.
        int v = p.compareTo(n);
        if (v != 0) {
            return v;
        }

        return compareSymbols(le1, le2);
    }

    final ColumnViewFactory owner;
}
