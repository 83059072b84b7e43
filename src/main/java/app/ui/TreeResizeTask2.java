/*
 * Delayed step of TreeResizeListener2 that attaches column move and resize listeners to its tree.
 */
package app.ui;

class TreeResizeTask2 implements Runnable {
	final TreeResizeListener2 owner;

	TreeResizeTask2(TreeResizeListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.addTreeColumnListeners(owner.tree, owner.wkIds, owner.wkWidths);
	}
}
