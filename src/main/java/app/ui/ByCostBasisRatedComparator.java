package app.ui;

/**
 * Orders positions by rated cost basis using its compareTo.
 */
class ByCostBasisRatedComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByCostBasisRatedComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle                 colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's rated cost basis is null.
	      return left.getCostBasisRated().compareTo(right.getCostBasisRated());
	   }

	}
