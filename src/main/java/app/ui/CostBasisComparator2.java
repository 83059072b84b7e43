/*
 * Sort comparator for the quote table that orders Security rows by their adjusted total, using
 * that value's own compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CostBasisComparator2 extends SortableColumnComparator<Security> {
  final PortfolioColumnFactory2 factory;

  CostBasisComparator2(PortfolioColumnFactory2 param1PortfolioColumnFactory2, SortConfig param1SortConfig, ColumnViewer param1ColumnModel, ViewerColumn param1Clock, StockField param1StockField) {
    super(param1SortConfig, param1ColumnModel, param1Clock, param1StockField);
    this.factory = param1PortfolioColumnFactory2;
  }
  
  @Override
  protected int compareItems(QuotedItemModel paramQuotedItemModel1, QuotedItemModel paramQuotedItemModel2) {
    Security security1 = (Security)paramQuotedItemModel1;
    Security security2 = (Security)paramQuotedItemModel2;
    return security1.getAdjustedTotal().compareTo(security2.getAdjustedTotal());
  }
}
