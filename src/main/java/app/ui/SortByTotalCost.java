package app.ui;

class SortByTotalCost extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByTotalCost(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by total cost through compareWith; both must be PositionSummary, and a null cost on
    * the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getTotalCost().compareValue(secondRow.getTotalCost());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
