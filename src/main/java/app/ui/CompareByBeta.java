package app.ui;

class CompareByBeta
    extends ItemComparator<QuotedItemModel> {

    CompareByBeta(ColumnViewFactory owner, SortConfig config, ColumnModel model,
                Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Beta is read from the row itself via compareValue; equal betas give 0.
        return le1.getBeta().compareValue(le2.getBeta());
    }

    final ColumnViewFactory owner;
}
