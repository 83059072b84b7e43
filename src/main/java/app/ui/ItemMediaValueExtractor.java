/*
 * Cell value for the column: the item's one-year price target, returned unchanged from the getter.
 */
package app.ui;

class ItemMediaValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemMediaValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getPriceTargetOneYear();
    }
}
