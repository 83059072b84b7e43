package app.ui;

/**
 * Orders positions by their share of the portfolio, using its compareTo.
 */
class ByPortfolioPercentageComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByPortfolioPercentageComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's portfolio percentage is null.
	      return left.getPortfolioPercentage().compareTo(right.getPortfolioPercentage());
	   }

	}
