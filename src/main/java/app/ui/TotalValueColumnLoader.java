package app.ui;

class TotalValueColumnLoader extends QuoteCellRenderer {
   TotalValueColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      // Shows total return for the row; non-Security rows throw ClassCastException.
      return ((Security) item).getTotalReturn();
   }

   private final ColumnFactoryImpl factory;
}
