package app.ui;

/**
 * Orders positions by dividend value using its compareTo.
 */
class ByDividendValueComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByDividendValueComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's dividend value is null.
	      return left.getDividendValue().compareTo(right.getDividendValue());
	   }

	}
