/*
 * Cell value for the column: the item fundamentals' float shares; the fundamentals must be
 * non-null here.
 */
package app.ui;

class ItemScoreValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemScoreValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getFloatShares();
    }
}
