/*
 * Cell value for the column: the item fundamentals' next-year price per EPS estimate, returned
 * unchanged; ItemZoneValueExtractor gives the current year's.
 */
package app.ui;

class ItemActiveValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemActiveValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    @Override
    public Object getValue(QuotedItemModel item) {
        return item.getFundamentals().getPricePerEpsEstimateNextYear();
    }
}
