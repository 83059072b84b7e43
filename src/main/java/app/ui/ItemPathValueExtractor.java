/*
 * Cell value for the column: the item's percent below the 52-week high, returned unchanged from
 * the getter.
 */
package app.ui;

class ItemPathValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemPathValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPercentBelow52WeekHigh();
    }
}
