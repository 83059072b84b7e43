/*
 * Cell value for the column: the item fundamentals' dividend pay date; the fundamentals must be
 * non-null here.
 */
package app.ui;

class ItemDepthValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemDepthValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getDividendPayDate();
    }
}
