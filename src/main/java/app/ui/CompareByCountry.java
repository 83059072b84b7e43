package app.ui;

class CompareByCountry
    extends ItemComparator<QuotedItemModel> {

    CompareByCountry(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Country comes from getDetails() and uses compareTo, the natural order of its type, like
        // sector and industry.
        return le1.getDetails().getCountry().compareTo(le2.getDetails().getCountry());
    }

    final ColumnViewFactory owner;
}
