package app.ui;

class CompareByAverageVolume
    extends ItemComparator<QuotedItemModel> {

    CompareByAverageVolume(ColumnViewFactory owner,
           SortConfig config, ColumnModel model,
           Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Average volume is read from the row itself, separate from the current volume in
        // CompareByVolume.
        return le1.getAverageVolume().compareValue(le2.getAverageVolume());
    }

    final ColumnViewFactory owner;
}
