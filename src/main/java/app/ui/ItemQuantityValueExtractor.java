/*
 * Cell value for the column: the item fundamentals' current-year EPS estimate;
 * ItemUnitValueExtractor gives next year's.
 */
package app.ui;

class ItemQuantityValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemQuantityValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getEpsEstimateCurrentYear();
    }
}
