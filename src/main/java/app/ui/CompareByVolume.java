package app.ui;

class CompareByVolume
    extends ItemComparator<QuotedItemModel> {

    CompareByVolume(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Compares current volume, not getAverageVolume(), which CompareByAverageVolume handles.
        return le1.getVolume().compareValue(le2.getVolume());
    }

    final ColumnViewFactory owner;
}
