/*
 * Cell value for the column: the item's dividend per share, returned unchanged from the getter.
 */
package app.ui;

class ItemFormatValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemFormatValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getDividendPerShare();
    }
}
