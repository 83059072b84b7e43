/*
 * Column renderer showing a holding's market value, with the currency taken from the same
 * Security; rows of any other type fail the cast.
 */
package app.ui;

import com.norlanix.base.Currency;

class PortfolioValueColumn extends QuoteCellRenderer {
    final ColumnFactory owner;
    PortfolioValueColumn(final ColumnFactory owner, StockField field)
    {
        super(field);
        this.owner = owner;
    }

	@Override
	public Object getValue(final QuotedItemModel le)
	{
		return ((Security) le).getMarketValue();
	}

	@Override
	protected Currency getCurrencyType(final LedgerItem t)
	{
		return ((Security) t).getCurrency();
	}
}
