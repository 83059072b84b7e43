/*
 * Column renderer that shows a holding's native value in the holding's own currency. Both methods
 * cast their row to Security, so other row types fail with ClassCastException.
 */
package app.ui;

import com.norlanix.base.Currency;

class PortfolioCurrentValueColumn extends QuoteCellRenderer {
    final ColumnFactory owner;
    PortfolioCurrentValueColumn(final ColumnFactory owner, StockField field)
    {
        super(field);
        this.owner = owner;
    }

	@Override
	public Object getValue(final QuotedItemModel le)
	{
		return ((Security) le).getNativeValue();
	}

	@Override
	protected Currency getCurrencyType(final LedgerItem t)
	{
		return ((Security) t).getCurrency();
	}
}
