/*
 * Cell value for the column: the item's price-to-sales value, returned unchanged from the getter.
 */
package app.ui;

class ItemColorValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemColorValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPriceToSales();
    }
}
