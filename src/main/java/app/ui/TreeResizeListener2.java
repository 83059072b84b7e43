/*
 * One-shot control listener for a tree. On its first resize, it detaches itself, and 500 ms later
 * on the UI thread TreeResizeTask2 attaches the tree column listeners.
 */
package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;

class TreeResizeListener2 implements ControlListener {

	final Tree tree;
	final Enum wkIds;
	final Enum wkWidths;
	final SortableTableBase owner;

	TreeResizeListener2(SortableTableBase owner, Tree tree,
			Enum wkIds, Enum wkWidths) {
		this.owner = owner;
		this.tree = tree;
		this.wkIds = wkIds;
		this.wkWidths = wkWidths;
	}

	@Override
	public void controlResized(ControlEvent event) {
		// Removed first, so later resizes schedule nothing.
		tree.removeControlListener(this);
		Display.getDefault().timerExec(500, new TreeResizeTask2(this));
	}

	@Override
	public void controlMoved(ControlEvent event) {
	}
}
