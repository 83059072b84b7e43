package app.ui;

class CompareByRecommendation
    extends ItemComparator<QuotedItemModel> {

    CompareByRecommendation(ColumnViewFactory owner,
          SortConfig config, ColumnModel model,
          Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // The recommendation from getEstimates() uses compareTo, the natural order of its type,
        // not compareValue.
        return le1.getEstimates().getRecommendation().compareTo(le2.getEstimates().getRecommendation());
    }

    final ColumnViewFactory owner;
}
