package app.ui;

/**
 * Orders positions by days held using its compareTo.
 */
class ByDaysHeldComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByDaysHeldComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's days held value is null.
	      return left.getDaysHeld().compareTo(right.getDaysHeld());
	   }

	}
