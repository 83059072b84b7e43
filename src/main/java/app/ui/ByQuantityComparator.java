package app.ui;

/**
 * Orders positions by quantity using its compareTo.
 */
class ByQuantityComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByQuantityComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's quantity is null.
	      return left.getQuantity().compareTo(right.getQuantity());
	   }

	}
