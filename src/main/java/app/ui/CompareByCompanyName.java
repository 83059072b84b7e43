package app.ui;

class CompareByCompanyName
    extends ItemComparator<QuotedItemModel> {

    CompareByCompanyName(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Company names come from getDetails(), not the quoted item itself, and are ordered by
        // their natural compareTo.
        return le1.getDetails().getCompanyName().compareTo(le2.getDetails().getCompanyName());
    }

    final ColumnViewFactory owner;
}
