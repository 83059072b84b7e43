package app.ui;

/**
 * Orders positions by getPosition2() using its compareTo.
 */
class ByPosition2Comparator extends ItemComparator<Security> {
   final PortfolioColumnFactory  owner;

   ByPosition2Comparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel,               ColumnStyle colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // Throws NullPointerException if the left row's getPosition2() is null.
      return obj0.getPosition2().compareTo(obj1.getPosition2());
   }
}
