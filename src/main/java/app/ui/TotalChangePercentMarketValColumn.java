package app.ui;

/**
 * TOTAL_CHANGE_PERCENT_MARKETVAL shows getReturnPercent(). A non-Security model throws
 * ClassCastException on the cast.
 */
class TotalChangePercentMarketValColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   TotalChangePercentMarketValColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getReturnPercent();
	   }
	}
