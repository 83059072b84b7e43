package app.ui;

class CompareByEmployeeCount
    extends ItemComparator<QuotedItemModel> {

    CompareByEmployeeCount(ColumnViewFactory owner,
                       SortConfig config, ColumnModel model,
                       Clock bclock, StockField tpc) {
        super(config, model, bclock, tpc);
        this.owner = owner;
    }

    @Override
    protected int compare(QuotedItemModel le1,
                          QuotedItemModel le2) {
        // Employee count comes from getDetails() and uses compareTo rather than compareValue.
        return le1.getDetails().getEmployeeCount().compareTo(le2.getDetails().getEmployeeCount());
    }

    final ColumnViewFactory owner;
}
