/*
 * Supplies the percent-change column's cell value straight from the row's getNetChangePercent, not
 * from the live quote, and keeps its building factory.
 */
package app.ui;

class ChangePercentColumn2 extends QuoteCellRenderer
{
	final QuoteColumnFactory factory;
    ChangePercentColumn2(final QuoteColumnFactory factory,StockField p_columnType)
    {
        super(p_columnType);
        this.factory = factory;
    }

    @Override
	public Object getValue(QuotedItemModel p_row)
    {
        return p_row.getNetChangePercent();
    }
}
