package app.ui;

/**
 * Orders positions by total value using that value's own compareTo.
 */
class ByTotalValueComparator extends ItemComparator<Security> {
   final PortfolioColumnFactory  owner;

   ByTotalValueComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle               colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // Throws NullPointerException if the left row's total value is null.
      return obj0.getTotalValue().compareTo(obj1.getTotalValue());
   }
}
