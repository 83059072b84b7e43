package app.ui;

/**
 * TOTAL_CHANGE_PERCENT shows getDayReturnPercent(). A non-Position model throws ClassCastException
 * on the cast.
 */
class TotalChangePercentColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   TotalChangePercentColumn(ColumnFactoryImpl adapter, PortfolioColumn adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Position element = (Position) model;
	      return element.getDayReturnPercent();
	   }
	}
