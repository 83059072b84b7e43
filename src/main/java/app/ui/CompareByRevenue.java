package app.ui;

class CompareByRevenue
    extends ItemComparator<QuotedItemModel> {

    CompareByRevenue(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Revenue comes from getDetails() and is compared with compareValue; the sign is never
        // reversed here.
        return le1.getDetails().getRevenue().compareValue(le2.getDetails().getRevenue());
    }

    final ColumnViewFactory owner;
}
