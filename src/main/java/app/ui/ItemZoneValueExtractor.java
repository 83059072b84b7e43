/*
 * Cell value for the column: the item fundamentals' current-year price per EPS estimate;
 * ItemActiveValueExtractor gives next year's.
 */
package app.ui;

class ItemZoneValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemZoneValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getPricePerEpsEstimateCurrentYear();
    }
}
