/*
 * Cell value for the column: the item fundamentals' 50-day moving average;
 * ItemHeightValueExtractor gives the 200-day one.
 */
package app.ui;

class ItemWidthValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemWidthValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getMovingAve50Days();
    }
}
