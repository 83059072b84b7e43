/*
 * Cell value for the column: the item-level exchange, not the live quote's exchange that
 * DateComparator2 sorts by.
 */
package app.ui;

class ItemParentIdValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemParentIdValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getExchange();
    }
}
