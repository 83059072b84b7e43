/*
 * Cell value for the column: the item's price-to-earnings value, returned unchanged from the
 * getter.
 */
package app.ui;

class ItemStateValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemStateValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPriceToEarnings();
    }
}
