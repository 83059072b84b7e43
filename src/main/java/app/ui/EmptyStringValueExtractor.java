/*
 * Supplies an empty string as the cell value for every row, whatever the item holds.
 */
package app.ui;

class EmptyStringValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    EmptyStringValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return "";
    }
}
