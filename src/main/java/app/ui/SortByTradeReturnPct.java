/*
 * Orders PositionSummary rows by trade return percentage, passing both values to
 * Money.compareNullSafe. compare casts to LedgerItem and compareRows casts on to PositionSummary,
 * so any other row type throws ClassCastException.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.Money;

class SortByTradeReturnPct extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByTradeReturnPct(PortfolioColumnFactory3 factory, SortConfig context, ColumnViewer columnModel, ViewerColumn clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   @Override
   public int compareRows(LedgerItem first, LedgerItem second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      // Neither value is dereferenced here, unlike the sorters that call compareValue on the first
      // row's value.
      return Money.compareNullSafe(firstRow.getTradeReturnPct(), secondRow.getTradeReturnPct());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((LedgerItem)first, (LedgerItem)second);
   }
}
