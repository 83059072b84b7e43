package app.ui;

class SortBySummaryTotal extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortBySummaryTotal(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by summary total through compareWith; both must be PositionSummary, and a null total
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getSummaryTotal().compareValue(secondRow.getSummaryTotal());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
