package app.ui;

/**
 * Orders positions by TWRR return using its compareTo.
 */
class ByTwrrReturnComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTwrrReturnComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's TWRR return is null.
	      return left.getTwrrReturn().compareTo(right.getTwrrReturn());
	   }

	}
