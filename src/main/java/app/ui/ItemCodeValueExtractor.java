/*
 * Cell value for the column: the live quote's volume, the same value PrimaryKeyComparator sorts
 * by.
 */
package app.ui;

class ItemCodeValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCodeValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getLiveQuote().getVolume();
    }
}
