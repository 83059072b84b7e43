package app.ui;

class SortByCurrentValue extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByCurrentValue(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by current value through compareWith; both must be PositionSummary, and a null value
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getCurrentValue().compareValue(secondRow.getCurrentValue());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
