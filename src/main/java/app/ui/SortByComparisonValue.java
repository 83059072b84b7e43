package app.ui;

class SortByComparisonValue extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByComparisonValue(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by comparison value through compareWith; both must be PositionSummary, and a null
    * value on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getComparisonValue().compareWith(secondRow.getComparisonValue());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
