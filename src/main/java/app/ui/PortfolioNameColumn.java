package app.ui;

/**
 * Renders getSymbol2() for PORTFOLIO_NAME. A non-Security model throws ClassCastException.
 */
class PortfolioNameColumn extends QuoteCellRenderer {
	final ColumnFactoryImpl factory;
	
	PortfolioNameColumn(ColumnFactoryImpl itemadapter, StockField column) {
        super(column);
        factory = itemadapter;
    }
	
	@Override
	public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getSymbol2();
	}
}
