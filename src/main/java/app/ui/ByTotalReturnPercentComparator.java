package app.ui;

/**
 * Orders positions by total return percent using its compareTo.
 */
class ByTotalReturnPercentComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnPercentComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's total return percent is null.
	      return left.getTotalReturnPercent().compareTo(right.getTotalReturnPercent());
	   }

	}
