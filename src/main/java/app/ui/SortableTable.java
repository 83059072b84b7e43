package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

/**
 * Table viewer of the transactions, gain/loss, portfolio and watchlist tables.
 */
public class SortableTable extends TableViewer {
	public SortableTable(Table table) {
		super(table);
	}
}
