/*
 * Cell value for the column: the item's last trade date, the same getter ItemOwnerValueExtractor
 * uses.
 */
package app.ui;

class ItemCreatedValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCreatedValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLastTradeDate();
    }
}
