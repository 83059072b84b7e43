/*
 * Fills a cell with the row's getCalcName after a cast to Security; non-Security rows throw
 * ClassCastException.
 */
package app.ui;

class DividendColumnLoader extends QuoteCellRenderer {
   DividendColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      return ((Security) item).getCalcName();
   }

   private final ColumnFactoryImpl factory;
}
