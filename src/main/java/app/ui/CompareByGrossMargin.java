/*
 * Orders quote rows by gross margin from their fundamentals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByGrossMargin
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByGrossMargin(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * Gross margin sits beside operating margin and net profit margin, each with its own
     * comparator; all three call compareValue on a fundamentals field.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getFundamentals().getGrossMargin().compareValue(le2.getFundamentals().getGrossMargin());
    }

    final ColumnViewFactory owner;
}
