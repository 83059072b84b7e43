/*
 * Cell value for the column: the item's close change percent; ItemCategoryValueExtractor gives the
 * close change.
 */
package app.ui;

class ItemSectionValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSectionValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getCloseChangePercent();
    }
}
