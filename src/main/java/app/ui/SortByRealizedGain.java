package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SortByRealizedGain extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByRealizedGain(PortfolioColumnFactory3 factory, SortConfig context, ColumnViewer columnModel, ViewerColumn clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by realized gain through compareWith; both must be PositionSummary, and a null gain
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(LedgerItem first, LedgerItem second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getRealizedGain().compareValue(secondRow.getRealizedGain());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((LedgerItem)first, (LedgerItem)second);
   }
}
