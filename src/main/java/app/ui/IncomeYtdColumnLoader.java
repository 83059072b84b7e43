/*
 * Fills a cell with the row's getDividendsFromDefault after a cast to Security; other row types
 * throw ClassCastException.
 */
package app.ui;

class IncomeYtdColumnLoader extends QuoteCellRenderer {
   IncomeYtdColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      return ((Security) item).getDividendsFromDefault();
   }

   private final ColumnFactoryImpl factory;
}
