/*
 * Shows a Security's cached value B when isCachedFlagB is set. Otherwise it submits an
 * IrrValueLoadTask for the row through CalcExecutor, with the factory's columns.
 */
package app.ui;

class IrrValueLoader extends QuoteCellRenderer {
   IrrValueLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {

      Security stockItem = (Security) item;
      // The flag is checked first, so a ready value is returned without a new submission.
      if (stockItem.isCachedFlagB()) {
         return stockItem.getCachedValueB();
      }

      // Not calculated yet: schedule the calculation in the background
   return  CalcExecutor.submitCalc(factory.columns, stockItem, new IrrValueLoadTask(stockItem));

      
   }

   private final ColumnFactoryImpl factory;
}
