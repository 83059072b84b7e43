package app.ui;

/**
 * Orders positions by cost basis using its compareTo.
 */
class ByCostBasisComparator extends ItemComparator<Security> {
   final PortfolioColumnFactory   owner;

   ByCostBasisComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle               colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // Throws NullPointerException if the left row's cost basis is null.
      return obj0.getCostBasis().compareTo(obj1.getCostBasis());
   }
}
