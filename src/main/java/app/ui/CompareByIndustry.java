package app.ui;

class CompareByIndustry
    extends ItemComparator<QuotedItemModel> {

    CompareByIndustry(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Industry comes from getDetails() and uses compareTo, the same approach as
        // CompareBySector.
        return le1.getDetails().getIndustry().compareTo(le2.getDetails().getIndustry());
    }

    final ColumnViewFactory owner;
}
