package app.ui;

class SharesColumnLoader extends QuoteCellRenderer {
   SharesColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      // This column displays cost basis; rows must be Security instances.
      return ((Security) item).getCostBasis();
   }

   private final ColumnFactoryImpl factory;
}
