/*
 * Orders quote rows by long-term debt to equity from their fundamentals, for a sortable viewer
 * column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByDebtToEquity
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByDebtToEquity(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * The comparison uses the long-term figure from getLongTermDebtToEquity(), so sorting this
     * column by a different debt measure means changing this getter.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getLongTermDebtToEquity().compareValue(le2.getFundamentals().getLongTermDebtToEquity());
    }

    final ColumnViewFactory owner;
}
