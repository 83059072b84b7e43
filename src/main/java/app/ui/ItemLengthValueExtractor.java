/*
 * Cell value for the column: the item fundamentals' ex-dividend date; the fundamentals must be
 * non-null here.
 */
package app.ui;

class ItemLengthValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemLengthValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getExDividendDate();
    }
}
