package app.ui;

/**
 * Orders positions by IRR return using its compareTo.
 */
class ByIrrReturnComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByIrrReturnComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's IRR return is null.
	      return left.getIrrReturn().compareTo(right.getIrrReturn());
	   }

	}
