/*
 * Cell value for the column: the item's day change percent; ItemTextValueExtractor gives the plain
 * day change.
 */
package app.ui;

class ItemOwnerNameValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemOwnerNameValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getDayChangePercent();
    }
}
