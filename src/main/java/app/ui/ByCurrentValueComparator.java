package app.ui;

/**
 * Orders positions by current value using its compareTo.
 */
class ByCurrentValueComparator extends ItemComparator<Security> {
   final PortfolioColumnFactory   owner;

   ByCurrentValueComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel,               ColumnStyle colstyle, PortfolioColumn column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compare(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // Throws NullPointerException if the left row's current value is null.
      return obj0.getCurrentValue().compareTo(obj1.getCurrentValue());
   }
}
