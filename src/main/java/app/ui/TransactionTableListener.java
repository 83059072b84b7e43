/*
 * Connects column sorting to an SWT table. It mirrors the chosen direction and column in the
 * table's header, installs comparators on the owning TransactionTable's viewer, and refreshes that
 * viewer when activated. sortBy does nothing, so ordering changes only through setFilter.
 */
package app.ui;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.widgets.Table;

class TransactionTableListener implements SortConfig {
	
	final Table table;
	final TransactionTable quoteTable;
	
	TransactionTableListener(final TransactionTable quoteTable, final Table table) {
		this.quoteTable = quoteTable;
		this.table = table;
	}

	@Override
	public void setSortOrder(final SortOrder order) {
		// The order's style value is passed straight to the table as its sort direction.
		this.table.setSortDirection(order.getStyle());
	}

	@Override
	public void setSortColumn2(final ViewerColumn column) {

		// Null clears the sort indicator. Any other column must be a TableViewerColumn or the cast fails.
		if (column == null) {
			this.table.setSortColumn(null);
		} else {
			final TableViewerColumn item = (TableViewerColumn) column;
			this.table.setSortColumn(item.getColumn());
		}
	}

	@Override
	public void setFilter(final ViewerComparator filter) {
		// Replacing the viewer comparator re-sorts the rows; a later setTransactions call
		// reinstalls the table's RowSorter.
		this.quoteTable.model.setComparator(filter);
	}

	@Override
	public void sortBy(final StockField field, final SortOrder order) {
		// ignore
	}

	@Override
	public void onActivate() {
		this.quoteTable.model.refresh();
	}
}
