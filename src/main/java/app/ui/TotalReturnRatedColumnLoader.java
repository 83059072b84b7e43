/*
 * Fills a cell with the row's getGainB after a cast to Security; any other row type throws
 * ClassCastException.
 */
package app.ui;

class TotalReturnRatedColumnLoader extends QuoteCellRenderer {
   TotalReturnRatedColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      return ((Security) item).getGainB();
   }

   private final ColumnFactoryImpl factory;
}
