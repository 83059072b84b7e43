package app.ui;

class TotalValueColumnLoader extends QuoteCellRenderer {
   TotalValueColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      // Shows the benchmark shares the buy value would have bought; non-Security rows throw ClassCastException.
      return ((Security) item).getCalcValueA();
   }

   private final ColumnFactoryImpl factory;
}
