/*
 * Cell value for the column: the live quote's contract high; the item's live quote must be
 * non-null.
 */
package app.ui;

class ItemGroupValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemGroupValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLiveQuote().getContractHigh();
    }
}
