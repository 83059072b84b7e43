/*
 * Fills a cell with the row's getDividendsFromAdded after a cast to Security; other row types
 * throw ClassCastException.
 */
package app.ui;

class IncomeTotalColumnLoader extends QuoteCellRenderer {
   IncomeTotalColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      return ((Security) item).getDividendsFromAdded();
   }

   private final ColumnFactoryImpl factory;
}
