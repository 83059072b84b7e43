package app.ui;

import org.eclipse.swt.widgets.Table;

/**
 * Links column sorting to the SWT table: updates the header's sort column and direction and
 * forwards filters to the model. sortBy does nothing.
 */
class TransactionTableListener implements RowContext {
	
	final Table table;
	final TransactionTable quoteTable;
	
	TransactionTableListener(final TransactionTable quoteTable, final Table table) {
		this.quoteTable = quoteTable;
		this.table = table;
	}

	@Override
	public void setSortOrder(final SortOrder order) {
		this.table.setSortDirection(order.getStyle());
	}

	@Override
	public void setSortColumn2(final ColumnStyle column) {

		// Null clears the sort indicator. Any other column must be a ColumnItem or the cast fails.
		if (column == null) {
			this.table.setSortColumn(null);
		} else {
			final ColumnItem item = (ColumnItem) column;
			this.table.setSortColumn(item.getColumn());
		}
	}

	@Override
	public void setFilter(final RowFilter filter) {
		this.quoteTable.model.setFilter(filter);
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
