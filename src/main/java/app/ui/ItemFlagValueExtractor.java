/*
 * Cell value for the column: the item fundamentals' EPS estimate for next quarter; the
 * fundamentals must be non-null.
 */
package app.ui;

class ItemFlagValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemFlagValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getEpsEstimateNextQuarter();
    }
}
