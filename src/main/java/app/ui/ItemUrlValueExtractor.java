/*
 * Cell value for the column: the item's 52-week percent change, returned unchanged from the
 * getter.
 */
package app.ui;

class ItemUrlValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemUrlValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPercentChange52Week();
    }
}
