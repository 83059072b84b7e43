/*
 * Cell value for the column: the item's short ratio, returned unchanged from the getter.
 */
package app.ui;

class ItemRankValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemRankValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getShortRatio();
    }
}
