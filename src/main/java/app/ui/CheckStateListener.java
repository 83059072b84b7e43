/*
 * Keeps each TransactionGroup's expanded flag in step with the tree by setting it on every
 * collapse or expand. Every expandable element must be a TransactionGroup, or the cast throws.
 */
package app.ui;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;

class CheckStateListener implements ITreeViewerListener {
	final BackInTimeView view;

	CheckStateListener(BackInTimeView view) {
		this.view = view;
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		TransactionGroup model = (TransactionGroup) event.getElement();
		model.setExpanded(false);
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		TransactionGroup model = (TransactionGroup) event.getElement();
		model.setExpanded(true);
	}
}
