package app.ui;

class CompareBySector
    extends ItemComparator<QuotedItemModel> {

    CompareBySector(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Sector comes from getDetails() and uses compareTo, so rows sort in the natural order of
        // the sector type.
        return le1.getDetails().getSector().compareTo(le2.getDetails().getSector());
    }

    final ColumnViewFactory owner;
}
