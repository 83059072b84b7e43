package app.ui;

/**
 * TOTAL_CHANGE_PERCENT shows getDayReturnPercent(). A non-Security model throws ClassCastException
 * on the cast.
 */
class TotalChangePercentColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   TotalChangePercentColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getDayReturnPercent();
	   }
	}
