package app.ui;

class SharesComparator extends SortableColumnComparator<Security> {
   SharesComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnModel columnModel, final Clock clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }

   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by share count via compareWith; rows that are not Security throw
      // ClassCastException.
      return ((Security) item1).getShares().compareValue(((Security) item2).getShares());
   }
}
