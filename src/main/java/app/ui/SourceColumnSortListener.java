package app.ui;

import java.util.Collections;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

class SourceColumnSortListener extends SelectionAdapter {
	final SymbolSearchView owner;
	final Table table;

	SourceColumnSortListener(SymbolSearchView searcher, Table table) {
		this.owner = searcher;
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Sorts the view's current results in place, then shows the direction arrow and refills
		// the table from the sorted list.
		int dir = owner.nextSortDirection(table, e);
		Collections.sort(owner.results, new SourceComparator(this, dir));
		table.setSortDirection(dir);
		owner.updateTable(owner.results);
	}
}
