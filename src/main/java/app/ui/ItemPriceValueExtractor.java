/*
 * Cell value for the column: the live quote's open, the same value ValueComparatorO sorts by.
 */
package app.ui;

class ItemPriceValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemPriceValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLiveQuote().getOpen();
    }
}
