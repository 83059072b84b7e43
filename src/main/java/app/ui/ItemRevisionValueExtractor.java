/*
 * Cell value for the column: the item's one-year return, the same value ValueComparatorE sorts by.
 */
package app.ui;

class ItemRevisionValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemRevisionValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturn1Year();
    }
}
