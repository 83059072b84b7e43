/*
 * Cell value for the column: the item's percent above the 52-week low, returned unchanged from the
 * getter.
 */
package app.ui;

class ItemFileValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemFileValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPercentAbove52WeekLow();
    }
}
