/*
 * Whenever a column is resized, passes the tree's current column layout to restoreTreeColumns,
 * with no disposed check, unlike the table version.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;

class TreeColumnResizeListener implements Listener {

	final Tree tree;
	final Enum wkIds;
	final Enum wkWidths;
	final SortableTableBase owner;

	TreeColumnResizeListener(SortableTableBase owner, Tree tree,
			Enum wkIds, Enum wkWidths) {
		this.owner = owner;
		this.tree = tree;
		this.wkIds = wkIds;
		this.wkWidths = wkWidths;
	}

	@Override
	public void handleEvent(Event event) {
		owner.restoreTreeColumns(tree, wkIds, wkWidths);
	}

}
