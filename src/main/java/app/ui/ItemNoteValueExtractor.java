/*
 * Cell value for the column: the item's sales per share, returned unchanged from the getter.
 */
package app.ui;

class ItemNoteValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemNoteValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getSalesPerShare();
    }
}
