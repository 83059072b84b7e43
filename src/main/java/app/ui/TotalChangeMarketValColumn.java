package app.ui;

/**
 * Renders TOTAL_CHANGE_MARKETVAL from getTotalChangeMarketVal(). A non-Position model throws
 * ClassCastException.
 */
class TotalChangeMarketValColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   TotalChangeMarketValColumn(ColumnFactoryImpl adapter, PortfolioColumn adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Position element = (Position) model;
	      return element.getTotalChangeMarketVal();
	   }
	}
