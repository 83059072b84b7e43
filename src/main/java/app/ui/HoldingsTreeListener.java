package app.ui;

import org.eclipse.swt.widgets.Tree;

class HoldingsTreeListener implements SortConfig {
    final Tree tree;
    final HoldingsTreeComposite owner;

    HoldingsTreeListener(HoldingsTreeComposite owner, Tree tree) {
        this.owner = owner;
        this.tree = tree;
    }

    @Override
    public void setSortOrder(SortOrder order) {
        tree.setSortDirection(order.getStyle());
    }

    @Override
    public void setSortColumn2(ColumnStyle style) {
        // Null clears the tree's sort column; any other value must be a HoldingsColumn or the cast
        // fails.
        if (style == null) {
            tree.setSortColumn(null);
        } else {
            HoldingsColumn column = (HoldingsColumn) style;
            tree.setSortColumn(column.getTreeColumn());
        }
    }

    @Override
    public void onActivate() {
        owner.viewer.refresh();
    }

    @Override
    public void sortBy(StockField field, SortOrder sortDir) {

        // do nothing
    }

    @Override
    public void setFilter(TreeFilter filter) {
        // Filtering goes straight to the owner's viewer.
        owner.viewer.setFilter(filter);
    }
}
