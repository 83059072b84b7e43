/*
 * Cell value for the column: the item's last trade date, the same getter ItemCreatedValueExtractor
 * uses.
 */
package app.ui;

class ItemOwnerValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemOwnerValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLastTradeDate();
    }
}
