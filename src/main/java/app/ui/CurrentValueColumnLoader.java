/*
 * Fills a cell by casting the row to Security and returning getCurrentValue; any other row type
 * throws ClassCastException.
 */
package app.ui;

class CurrentValueColumnLoader extends QuoteCellRenderer {
   CurrentValueColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      return ((Security) item).getCurrentValue();
   }

   private final ColumnFactoryImpl factory;
}
