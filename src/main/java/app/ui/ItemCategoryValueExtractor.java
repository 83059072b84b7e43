/*
 * Cell value for the column: the item's close change; ItemSectionValueExtractor gives the close
 * change percent.
 */
package app.ui;

class ItemCategoryValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemCategoryValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getCloseChange();
    }
}
