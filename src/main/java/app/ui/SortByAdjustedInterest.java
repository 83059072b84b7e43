package app.ui;

class SortByAdjustedInterest extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByAdjustedInterest(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by adjusted interest through compareWith; both must be PositionSummary, and a null
    * amount on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getAdjustedInterest().compareValue(secondRow.getAdjustedInterest());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
