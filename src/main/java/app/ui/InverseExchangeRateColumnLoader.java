/*
 * Fills a cell with the row's getExchangeRateDisplay after a cast to Security; any other row type
 * throws ClassCastException.
 */
package app.ui;

class InverseExchangeRateColumnLoader extends QuoteCellRenderer {
   InverseExchangeRateColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      return ((Security) item).getExchangeRateDisplay();
   }

   private final ColumnFactoryImpl factory;
}
