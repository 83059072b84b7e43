package app.ui;

class ReturnComparator extends SortableColumnComparator<Security> {
   ReturnComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnModel columnModel, final Clock clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }


   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by total return via compareWith; both rows must be Security or the cast throws.
      return ((Security) item1).getTotalReturn().compareWith(((Security) item2).getTotalReturn());
   }
}
