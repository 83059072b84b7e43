/*
 * Supplies the last-trade column's cell value from the row's own getLastTrade, not the live quote,
 * and keeps its building factory.
 */
package app.ui;

class LastTradeColumn extends QuoteCellRenderer
{
	final QuoteColumnFactory factory;
    LastTradeColumn(final QuoteColumnFactory factory,StockField p_columnType)
    {
        super(p_columnType);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel p_row)
    {
        return p_row.getLastTrade();
    }
}
