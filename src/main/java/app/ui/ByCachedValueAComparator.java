package app.ui;

/**
 * Orders positions by cached value A. The static compareMoney helper decides how the two amounts
 * rank.
 */
class ByCachedValueAComparator extends ItemComparator<Security> {
   final PortfolioColumnFactory  owner;

   ByCachedValueAComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle               colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      // Both rows must be Security instances, or the cast throws ClassCastException.
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      return PortfolioColumnFactory.compareMoney(obj0.getCachedValueA(), obj1.getCachedValueA());
   }
}
