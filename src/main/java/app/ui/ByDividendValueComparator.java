package app.ui;

/**
 * Orders positions by dividend value using its compareTo.
 */
class ByDividendValueComparator extends ItemComparator<Position> {
	   final PortfolioColumnFactory      owner;

	   ByDividendValueComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Position left = (Position) item;
	      Position right = (Position) other;
	      // Throws NullPointerException if the left row's dividend value is null.
	      return left.getDividendValue().compareTo(right.getDividendValue());
	   }

	}
