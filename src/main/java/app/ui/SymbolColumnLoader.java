/*
 * Fills a cell with the row's getQuantityInt after a cast to Security; other rows throw
 * ClassCastException.
 */
package app.ui;

class SymbolColumnLoader extends QuoteCellRenderer {
   SymbolColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      return ((Security) item).getQuantityInt();
   }

   private final ColumnFactoryImpl factory;
}
