/*
 * Cell value for the column: the item's comment, returned unchanged from the getter.
 */
package app.ui;

class ItemIdValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemIdValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getComment();
    }
}
