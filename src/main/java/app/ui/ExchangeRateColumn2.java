package app.ui;

/**
 * Renders EXCHANGE_RATE. A model that is not a Security throws ClassCastException on the cast.
 */
class ExchangeRateColumn2 extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   ExchangeRateColumn2(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getExchangeRate();
	   }
	}
