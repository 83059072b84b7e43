/*
 * Cell value for the column: the item's 52-week high; ItemTypeValueExtractor gives the 52-week
 * low.
 */
package app.ui;

class ItemSlugValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSlugValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.get52WeekHigh();
    }
}
