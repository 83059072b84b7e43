/*
 * Connects the sort callbacks from the column factory to the SWT tree and its viewer. Sort
 * direction and sort column only change the header's sort indicator. setFilter installs the
 * comparator that actually orders the rows, and onActivate refreshes the viewer so that comparator
 * is applied again. sortBy does nothing, so all sorting goes through the comparator.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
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
    public void setSortColumn2(ViewerColumn style) {
        // Null clears the tree's sort column; any other value must be a TreeViewerColumn or the cast
        // fails.
        if (style == null) {
            tree.setSortColumn(null);
        } else {
            TreeViewerColumn column = (TreeViewerColumn) style;
            tree.setSortColumn(column.getColumn());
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
    public void setFilter(ViewerComparator filter) {
        owner.viewer.setComparator(filter);
    }
}
