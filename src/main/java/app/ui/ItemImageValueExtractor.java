/*
 * Cell value for the column: the item's price-to-book value, returned unchanged from the getter.
 */
package app.ui;

class ItemImageValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemImageValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPriceToBook();
    }
}
