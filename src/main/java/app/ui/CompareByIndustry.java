/*
 * Orders quote rows by industry from each row's details.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CompareByIndustry
    extends SortableColumnComparator<QuotedItemModel> {

    CompareByIndustry(ColumnViewFactory owner,
                       SortConfig config, ColumnViewer model,
                       ViewerColumn bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    /**
     * compareTo on the industry values gives the natural order of their type; sector, another
     * details field, has its own comparator.
     */
    @Override
    protected int compareItems(QuotedItemModel le1,
                          QuotedItemModel le2) {
        return le1.getDetails().getIndustry().compareTo(le2.getDetails().getIndustry());
    }

    final ColumnViewFactory owner;
}
