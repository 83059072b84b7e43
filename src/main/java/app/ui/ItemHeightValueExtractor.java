/*
 * Cell value for the column: the item fundamentals' 200-day moving average;
 * ItemWidthValueExtractor gives the 50-day one.
 */
package app.ui;

class ItemHeightValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemHeightValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getMovingAve200Days();
    }
}
