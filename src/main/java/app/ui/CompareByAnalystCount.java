package app.ui;

class CompareByAnalystCount
    extends ItemComparator<QuotedItemModel> {

    CompareByAnalystCount(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Analyst count from getEstimates() uses compareTo, so the natural order of the count
        // applies.
        return le1.getEstimates().getAnalystCount().compareTo(le2.getEstimates().getAnalystCount());
    }

    final ColumnViewFactory owner;
}
