package app.ui;

import java.util.Collections;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

class SymbolColumnSortListener extends SelectionAdapter {
	final SymbolSearchView owner;
	final Table table;

	SymbolColumnSortListener(SymbolSearchView searcher, Table table) {
		this.owner = searcher;
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Reorders the shared results list in place, sets the arrow, then queues a table refill
		// from that list.
		int dir = owner.nextSortDirection(table, e);
		Collections.sort(owner.results, new SymbolComparator3(this, dir));
		table.setSortDirection(dir);
		owner.updateTable(owner.results);
	}

}
