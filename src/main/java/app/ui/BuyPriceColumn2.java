package app.ui;

/**
 * Renders BUY_PRICE. A model that is not a Security throws ClassCastException on the cast.
 */
class BuyPriceColumn2 extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   BuyPriceColumn2(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getBuyPrice();
	   }
	}
