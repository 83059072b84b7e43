package app.ui;

/**
 * Renders CHANGE_YTD. A model that is not a Security throws ClassCastException on the cast.
 */
class ChangeYtdColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   ChangeYtdColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getRealizedGainValue();
	   }
	}
