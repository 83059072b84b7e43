/*
 * Cell value for the column: the item's currency, the same value NameComparator4 sorts by.
 */
package app.ui;

class ItemTitleValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTitleValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getCurrency();
    }
}
