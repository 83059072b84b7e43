/*
 * Cell value for the column: the item's day change; ItemOwnerNameValueExtractor gives the percent.
 */
package app.ui;

class ItemTextValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTextValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getDayChange();
    }
}
