/*
 * Supplies the day-high column's cell value, read from the row's live quote; the factory that
 * built it is kept in a field.
 */
package app.ui;

class DayHighColumn extends QuoteCellRenderer
{
	final QuoteColumnFactory factory;
    DayHighColumn(final QuoteColumnFactory factory,StockField p_columnType)
    {
        super(p_columnType);
        this.factory = factory;
    }

    @Override
	public Object getValue(QuotedItemModel p_row)
    {
        return p_row.getLiveQuote().getDayHigh();
    }
}
