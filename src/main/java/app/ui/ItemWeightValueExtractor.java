/*
 * Cell value for the column: the item fundamentals' three-month average volume, not the live-quote
 * average volume that SecondaryKeyComparator uses.
 */
package app.ui;

class ItemWeightValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemWeightValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getAverage3MonthVolume();
    }
}
