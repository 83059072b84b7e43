package app.ui;

/**
 * Orders positions by rated total return value using its compareTo.
 */
class ByTotalReturnValueRatedComparator extends ItemComparator<Position> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnValueRatedComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Position left = (Position) item;
	      Position right = (Position) other;
	      // Throws NullPointerException if the left row's rated total return value is null.
	      return left.getTotalReturnValueRated().compareTo(right.getTotalReturnValueRated());
	   }

	}
