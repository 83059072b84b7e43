/*
 * Cell value for the column: the item fundamentals' market cap, the same value
 * TertiaryKeyComparator sorts by.
 */
package app.ui;

class ItemPositionValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemPositionValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getMarketCap();
    }
}
