/*
 * Cell value for the column: the item's book value, returned unchanged from the getter.
 */
package app.ui;

class ItemLinkValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLinkValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getBookValue();
    }
}
