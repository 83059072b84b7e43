package app.ui;

class SortByCurrency extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByCurrency(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by the currency's own compareTo; both must be PositionSummary, and a null currency
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PositionSummary firstRow = (PositionSummary)first;
      PositionSummary secondRow = (PositionSummary)second;
      return firstRow.getCurrency().compareTo(secondRow.getCurrency());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
