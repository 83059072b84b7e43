package app.ui;

/**
 * Orders positions by year-to-date income using its compareTo.
 */
class ByIncomeYtdComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByIncomeYtdComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's year-to-date income is null.
	      return left.getIncomeYtd().compareTo(right.getIncomeYtd());
	   }

	}
