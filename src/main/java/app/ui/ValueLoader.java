/*
 * Shows getTotalValue once isTotalValueReady holds. Before that, it submits a ValueLoadTask
 * through CalcExecutor with the factory's columns and returns submitCalc's result.
 */
package app.ui;

class ValueLoader extends QuoteCellRenderer {
   ValueLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      Security stockItem = (Security) item;

      // Not calculated yet: schedule the calculation in the background
       if (!stockItem.isTotalValueReady()) {
         return CalcExecutor.submitCalc(factory.columns, stockItem, new ValueLoadTask(stockItem));
      }

      return stockItem.getTotalValue();
   }

   private final ColumnFactoryImpl factory;
}
