/*
 * Delayed step of TableResizeListener that attaches column move and resize listeners to its table.
 */
package app.ui;

class TableResizeTask implements Runnable {
	final TableResizeListener owner;

	TableResizeTask(TableResizeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.addTableColumnListeners(owner.table, owner.wkIds, owner.wkWidths);
	}

}
