/*
 * Cell value for the column: the item's four-week return, returned unchanged from the getter.
 */
package app.ui;

class ItemDetailValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemDetailValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn4Weeks();
    }
}
