package app.ui;

/**
 * Orders positions by total return value using its compareTo.
 */
class ByTotalReturnValueComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnValueComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's total return value is null.
	      return left.getTotalReturnValue().compareTo(right.getTotalReturnValue());
	   }

	}
