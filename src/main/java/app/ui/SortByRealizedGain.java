package app.ui;

class SortByRealizedGain extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByRealizedGain(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by realized gain through compareWith; both must be PositionSummary, and a null gain
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getRealizedGain().compareValue(secondRow.getRealizedGain());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
