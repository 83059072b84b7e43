package app.ui;

class CompareByNetIncome
    extends ItemComparator<QuotedItemModel> {

    CompareByNetIncome(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1, QuotedItemModel le2) {
        // Net income comes from getDetails(); this returns the sign from compareValue without
        // reversing it.
        return le1.getDetails().getNetIncome().compareValue(le2.getDetails().getNetIncome());
    }

    final ColumnViewFactory owner;
}
