package app.ui;

class BidSizeColumn extends SortableColumnComparator<QuotedItemModel> {

    final ColumnViewFactory outer;

    @Override
    protected int compareItems ( QuotedItemModel lot1, QuotedItemModel lot2) {
        // Both rows need a non-null live quote and bid size, or this comparison throws.
        return lot1.getLiveQuote().getBidSize().compareTo( lot2.getLiveQuote().getBidSize());
    }

    BidSizeColumn ( ColumnViewFactory outer, SortConfig config, ColumnModel model, Clock clock, StockField field) {
        super( config, model, clock, field);
        this.outer = outer;
    }
}
