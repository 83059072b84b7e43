/*
 * Cell value for the column: the item fundamentals' next-year EPS estimate;
 * ItemQuantityValueExtractor gives the current year's.
 */
package app.ui;

class ItemUnitValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemUnitValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getEpsEstimateNextYear();
    }
}
