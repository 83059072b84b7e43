/*
 * Cell value for the column: the item's ten-year return, the same value ValueComparatorH sorts by.
 */
package app.ui;

class ItemReleaseValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemReleaseValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn10Years();
    }
}
