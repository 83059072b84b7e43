package app.ui;

/**
 * Orders positions by total value without cash, using its compareTo.
 */
class ByTotalValueNoCashComparator extends ItemComparator<Security> {
   final PortfolioColumnFactory   owner;

   ByTotalValueNoCashComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle               colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // Throws NullPointerException if the left row's no-cash total is null.
      return obj0.getTotalValueNoCash().compareTo(obj1.getTotalValueNoCash());
   }
}
