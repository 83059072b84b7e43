package app.ui;

/**
 * Orders positions by per-share cost basis using its compareTo.
 */
class ByCostBasisPerShareComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByCostBasisPerShareComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's per-share cost basis is null.
	      return left.getCostBasisPerShare().compareTo(right.getCostBasisPerShare());
	   }

	}
