package app.ui;

import java.util.List;

class UpdateTableRunnable implements Runnable {
	final List rows;
	final SymbolSearchView owner;

	UpdateTableRunnable(SymbolSearchView searcher, List rows) {
		this.owner = searcher;
		this.rows = rows;
	}

	@Override
	public void run() {
		// Clears the table and results first. An empty list calls clearResults and leaves results
		// null.
		owner.getTable().removeAll();
		owner.results = null;
		if (rows.isEmpty()) {
			owner.clearResults();
		} else {
			owner.populateTable(rows);
		}
	}
}
