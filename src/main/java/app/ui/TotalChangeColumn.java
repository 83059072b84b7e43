package app.ui;

/**
 * Renders TOTAL_CHANGE. A model that is not a Security throws ClassCastException on the cast.
 */
class TotalChangeColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   TotalChangeColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getNetGainLoss();
	   }
	}
