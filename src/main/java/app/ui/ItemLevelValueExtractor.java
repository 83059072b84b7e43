/*
 * Cell value for the column: the item's earnings per share, returned unchanged from the getter.
 */
package app.ui;

class ItemLevelValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLevelValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getEarningsPerShare();
    }
}
