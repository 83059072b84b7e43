/*
 * Fills a cell with the row's getReturnPercentA after a cast to Security; any other row type
 * throws ClassCastException.
 */
package app.ui;

class TotalReturnPercentColumnLoader extends QuoteCellRenderer {
   TotalReturnPercentColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      return ((Security) item).getReturnPercentA();
   }

   private final ColumnFactoryImpl factory;
}
