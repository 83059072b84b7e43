/*
 * Cell value for the column: the item's date added, returned raw rather than passed through
 * formatDate.
 */
package app.ui;

class ItemSubjectValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSubjectValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getDateAdded();
    }
}
