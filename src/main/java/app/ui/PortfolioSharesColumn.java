/*
 * Column renderer that shows a holding's quantity; it casts each row to Security and keeps the
 * inherited currency handling.
 */
package app.ui;

class PortfolioSharesColumn extends QuoteCellRenderer {
    final ColumnFactory owner;
    PortfolioSharesColumn(final ColumnFactory owner, StockField field)
    {
        super(field);
        this.owner = owner;
    }

	@Override
	public Object getValue(final QuotedItemModel le)
	{
		return ((Security) le).getQuantity();
	}
}
