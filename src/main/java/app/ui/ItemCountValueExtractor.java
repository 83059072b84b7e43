/*
 * Cell value for the column: the live quote's previous close; the item's live quote must be
 * non-null.
 */
package app.ui;

class ItemCountValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCountValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLiveQuote().getPreviousClose();
    }
}
