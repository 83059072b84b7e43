/*
 * Cell value for the column: whatever getName5 returns for the item, passed on unchanged.
 */
package app.ui;

class ItemHashValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemHashValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getName5();
    }
}
