package app.ui;

class SortByCurrentValue extends TableSorter {
   final PortfolioColumnFactory3 factory;

   SortByCurrentValue(PortfolioColumnFactory3 factory, RowContext context, ColumnModel columnModel, Clock clock, StockField field) {
      super(context, columnModel, clock, field);
      this.factory = factory;
   }

   /**
    * Orders rows by current value through compareWith; both must be PortfolioRow, and a null value
    * on the first row throws NullPointerException.
    */
   @Override
   public int compareRows(Row first, Row second) {
      PortfolioRow firstRow = (PortfolioRow)first;
      PortfolioRow secondRow = (PortfolioRow)second;
      return firstRow.getCurrentValue().compareWith(secondRow.getCurrentValue());
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareRows((Row)first, (Row)second);
   }
}
