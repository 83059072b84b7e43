package app.ui;

/**
 * Orders positions by cost basis using its compareTo.
 */
class ByCostBasisComparator extends ItemComparator<Position> {
   final PortfolioColumnFactory   owner;

   ByCostBasisComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle               colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      Position obj0 = (Position) arg0;
      Position obj1 = (Position) arg1;
      // Throws NullPointerException if the left row's cost basis is null.
      return obj0.getCostBasis().compareTo(obj1.getCostBasis());
   }
}
