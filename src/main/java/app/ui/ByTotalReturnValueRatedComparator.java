package app.ui;

/**
 * Orders positions by rated total return value using its compareTo.
 */
class ByTotalReturnValueRatedComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnValueRatedComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's rated total return value is null.
	      return left.getTotalReturnValueRated().compareTo(right.getTotalReturnValueRated());
	   }

	}
