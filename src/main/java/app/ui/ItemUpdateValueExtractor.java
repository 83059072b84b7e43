/*
 * Cell value for the column: the item's year-to-date return, the same value ValueComparatorI sorts
 * by.
 */
package app.ui;

class ItemUpdateValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemUpdateValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getReturnYearToDate();
    }
}
