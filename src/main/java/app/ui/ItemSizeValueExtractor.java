/*
 * Cell value for the column: the item's one-week return, returned unchanged from the getter.
 */
package app.ui;

class ItemSizeValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSizeValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn1Week();
    }
}
