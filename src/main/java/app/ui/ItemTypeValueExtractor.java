/*
 * Cell value for the column: the item's 52-week low; ItemSlugValueExtractor gives the 52-week
 * high.
 */
package app.ui;

class ItemTypeValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemTypeValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.get52WeekLow();
    }
}
