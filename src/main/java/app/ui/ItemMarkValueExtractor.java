/*
 * Cell value for the column: the item's dividend yield, returned unchanged from the getter.
 */
package app.ui;

class ItemMarkValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemMarkValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getDividendYield();
    }
}
