/*
 * Cell value for the column: the live quote's last trade size; the item's live quote must be
 * non-null.
 */
package app.ui;

class ItemKeyValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemKeyValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLiveQuote().getLastTradeSize();
    }
}
