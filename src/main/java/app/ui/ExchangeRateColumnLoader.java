/*
 * Fills a cell with the row's getExchangeRate after a cast to Security; other row types throw
 * ClassCastException.
 */
package app.ui;

class ExchangeRateColumnLoader extends QuoteCellRenderer {
   ExchangeRateColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      return ((Security) item).getExchangeRate();
   }

   private final ColumnFactoryImpl factory;
}
