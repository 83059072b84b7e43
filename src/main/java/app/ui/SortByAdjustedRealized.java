package app.ui;

class SortByAdjustedRealized extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByAdjustedRealized(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by adjusted realized gain through compareWith; both must be PortfolioRow, and a
    * null value on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PortfolioRow firstRow = (PortfolioRow)first;
      PortfolioRow secondRow = (PortfolioRow)second;
      return firstRow.getAdjustedRealized().compareWith(secondRow.getAdjustedRealized());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
