package app.ui;

class SortByWeightedReturn extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByWeightedReturn(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by weighted return through compareWith; both must be PositionSummary, and a null
    * return on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getWeightedReturn().compareValue(secondRow.getWeightedReturn());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
