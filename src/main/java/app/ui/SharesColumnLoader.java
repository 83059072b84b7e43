package app.ui;

class SharesColumnLoader extends QuoteCellRenderer {
   SharesColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      // This column displays the yield of the current distributions on the buy value; rows must
      // be Security instances.
      return ((Security) item).getIncomeYield();
   }

   private final ColumnFactoryImpl factory;
}
