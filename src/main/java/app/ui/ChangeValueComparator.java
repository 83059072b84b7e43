package app.ui;

class ChangeValueComparator extends SortableColumnComparator<Security> {
   ChangeValueComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnModel columnModel, final Clock clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }

   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by change value via compareWith; both rows must be Security or the cast throws.
      return ((Security) item1).getChangeValue().compareWith(((Security) item2).getChangeValue());
   }
}
