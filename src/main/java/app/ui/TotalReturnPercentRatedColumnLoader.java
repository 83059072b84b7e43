/*
 * Fills a cell with the row's getReturnPercentB after a cast to Security; any other row type
 * throws ClassCastException.
 */
package app.ui;

class TotalReturnPercentRatedColumnLoader extends QuoteCellRenderer {
   TotalReturnPercentRatedColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      return ((Security) item).getReturnPercentB();
   }

   private final ColumnFactoryImpl factory;
}
