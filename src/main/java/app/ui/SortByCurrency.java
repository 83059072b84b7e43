package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SortByCurrency extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByCurrency(PortfolioColumnFactory3 factory, SortConfig context, ColumnViewer columnModel, ViewerColumn clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by the currency's own compareTo; both must be PositionSummary, and a null currency
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(LedgerItem first, LedgerItem second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getCurrency().compareTo(secondRow.getCurrency());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((LedgerItem)first, (LedgerItem)second);
   }
}
