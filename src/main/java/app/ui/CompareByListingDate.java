package app.ui;

class CompareByListingDate
    extends ItemComparator<QuotedItemModel> {

    CompareByListingDate(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Listing date uses its own compareTo, not DateUtils.compareDates as the time columns do.
        return le1.getDetails().getListingDate().compareTo(le2.getDetails().getListingDate());
    }

    final ColumnViewFactory owner;
}
