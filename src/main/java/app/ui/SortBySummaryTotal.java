package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SortBySummaryTotal extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortBySummaryTotal(PortfolioColumnFactory3 factory, SortConfig context, ColumnViewer columnModel, ViewerColumn clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by summary total through compareWith; both must be PositionSummary, and a null total
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(LedgerItem first, LedgerItem second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getSummaryTotal().compareValue(secondRow.getSummaryTotal());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((LedgerItem)first, (LedgerItem)second);
   }
}
