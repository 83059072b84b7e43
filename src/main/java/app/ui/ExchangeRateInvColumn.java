package app.ui;

/**
 * Renders EXCHANGE_RATE_INV. A model that is not a Security throws ClassCastException on the cast.
 */
class ExchangeRateInvColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   ExchangeRateInvColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getExchangeRateDisplay();
	   }
	}
