package app.ui;

import java.util.Collections;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

class CurrencyColumnSortListener extends SelectionAdapter {
	final SymbolSearchView owner;
	final Table table;

	CurrencyColumnSortListener(SymbolSearchView searcher, Table table) {
		this.owner = searcher;
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Sorts the results in place by currency, sets the arrow, then queues the table refill
		// from the sorted list.
		int dir = owner.nextSortDirection(table, e);
		Collections.sort(owner.results, new CurrencyComparator3(this, dir));
		table.setSortDirection(dir);
		owner.updateTable(owner.results);
	}

}
