package app.ui;

/**
 * Orders positions by CAGR return using its compareTo.
 */
class ByCagrReturnComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByCagrReturnComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's CAGR return is null.
	      return left.getCagrReturn().compareTo(right.getCagrReturn());
	   }

	}
