package app.ui;

/**
 * Renders getSymbol2() for PORTFOLIO_NAME. A non-Position model throws ClassCastException.
 */
class PortfolioNameColumn extends QuoteCellRenderer {
	final ColumnFactoryImpl factory;
	
	PortfolioNameColumn(ColumnFactoryImpl itemadapter, PortfolioColumn column) {
        super(column);
        factory = itemadapter;
    }
	
	@Override
	public Object getValue(QuotedItemModel model) {
	      Position element = (Position) model;
	      return element.getSymbol2();
	}
}
