package app.ui;

/**
 * Renders EXCHANGE_RATE. A model that is not a Position throws ClassCastException on the cast.
 */
class ExchangeRateColumn2 extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   ExchangeRateColumn2(ColumnFactoryImpl adapter, PortfolioColumn adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Position element = (Position) model;
	      return element.getExchangeRate();
	   }
	}
