package app.ui;

/**
 * Orders positions by rated total return percent using its compareTo.
 */
class ByTotalReturnPercentRatedComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnPercentRatedComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's rated total return percent is null.
	      return left.getTotalReturnPercentRated().compareTo(right.getTotalReturnPercentRated());
	   }

	}
