package app.ui;

/**
 * Orders positions by buy price using its compareTo.
 */
class ByBuyPriceComparator extends ItemComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByBuyPriceComparator(PortfolioColumnFactory owner, RowContext rowCtx, ColumnModel colmodel, ColumnStyle               colstyle, PortfolioColumn column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compare(QuotedItemModel item, QuotedItemModel other) {
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // Throws NullPointerException if the left row's buy price is null.
	      return left.getBuyPrice().compareTo(right.getBuyPrice());
	   }

	}
