/*
 * Fills a cell with the row's getDividendsFromStart after a cast to Security; other row types
 * throw ClassCastException.
 */
package app.ui;

class IncomeOneYearColumnLoader extends QuoteCellRenderer {
   IncomeOneYearColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      return ((Security) item).getDividendsFromStart();
   }

   private final ColumnFactoryImpl factory;
}
