package app.ui;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.base.DataProvider;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.norlanix.quotes.symbolsearch.SymbolSearcher;
import com.norlanix.quotes.symbolsearch.resources.SearchResultCollector;

/**
 * Ticker search view.
 */
public abstract class SymbolSearchView {

	static final Logger LOG = LoggerFactory.getLogger(SymbolSearchView.class);
	
	protected SymbolSearcher provider;
	
	protected String lastQuery;

	/**
	 * Holds the rows currently shown; populateTable sets it and the update runnable clears it. The
	 * sort listeners sort this exact list in place before redrawing, so it must be the list the
	 * table was built from.
	 */
	protected List<SymbolSearchResult> results;
	
	public abstract SymbolSearcher getProvider(); 
	
	protected abstract void setSearching(boolean searching);
	
	protected abstract void showError(HttpException ex);
	
	protected abstract Table getTable();

	protected abstract void onItemSelected(SelectionEvent e);

	protected abstract void onDefaultSelected(SelectionEvent e);

	protected abstract void clearResults();
	
	public String getLastQuery() {
		return lastQuery;
	}

	public void hookSortListeners() {
		Table table = getTable();
		table.addSelectionListener(
				new SymbolSearchSelectionListener(this));

		table.getColumn(0).addSelectionListener(
				new SourceColumnSortListener(this, table));
		table.getColumn(1).addSelectionListener(
				new SymbolColumnSortListener(this, table));
		table.getColumn(2).addSelectionListener(
				new NameColumnSortListener(this, table));
		table.getColumn(3).addSelectionListener(
				new CurrencyColumnSortListener(this, table));
	}
	
	/**
	 * Drops one leading dot or caret before comparing, so ^ABC sorts next to ABC. For example, .X
	 * against W compares X with W, which gives a positive result for SWT.UP. Any direction other
	 * than SWT.UP sorts descending.
	 */
	protected int compareSymbols(SymbolSearchResult s1,
			SymbolSearchResult s2,
			int dir) {
		String symbol1 = s1.getSymbol();
		if (symbol1.startsWith(".") || symbol1.startsWith("^")) {
			symbol1= symbol1.substring(1);
		} 
		String symbol2 = s2.getSymbol();
		if (symbol2.startsWith(".") || symbol2.startsWith("^")) {
			symbol2= symbol2.substring(1);
		}
		if (dir == SWT.UP) {
			return symbol1.compareTo(symbol2);
		} else {
			return symbol2.compareTo(symbol1);
		}
	}
	
	/**
	 * Clicking the current sort column flips its direction, and any stored value other than
	 * SWT.UP, including none, becomes SWT.UP. A different column becomes the sort column and
	 * starts at SWT.UP. For example, clicks on one column give UP, DOWN, UP. The caller applies
	 * the result with setSortDirection.
	 */
	final int nextSortDirection(Table table, SelectionEvent e) {
		int oldDir = table.getSortDirection();
		int newDir;
		TableColumn oldColumn =table.getSortColumn();
		TableColumn newColumn = (TableColumn)e.widget;
		if (oldColumn == newColumn) {
			if (oldDir == SWT.UP) {
				newDir = SWT.DOWN;
			} else {
				newDir = SWT.UP;
			}
		} else {
			table.setSortColumn(newColumn);
			newDir = SWT.UP;
		}
		return newDir;
	}

/**
 * Initiate a symbol search operation in the background. 
 */
public void search(String query) {
	if (query == null || query.trim().equals(""))
		return;
	setSearching(true);
	
	final String trimmed = query.trim(); 
	if (trimmed.equals(lastQuery)) {
		return;
	}
	LOG.debug("SymbolSearch: searching for '{}'", trimmed); //$NON-NLS-1$

	startSearch(trimmed);
}

/**
 * Synchronous lookup. A cached list is returned as is. Otherwise the provider is queried on the
 * calling thread, any error it recorded is thrown, and the results are cached. Unlike search, this
 * method does not trim the text, so the cache key is the exact text given.
 */
public List<SymbolSearchResult> findQuotes(String text) throws HttpException {
	
	List<SymbolSearchResult> results = SymbolCache.getSymbols(text);
	
	if (results == null) {
		SearchResultCollector collector = new SearchResultCollector();
		this.getProvider().search(text, collector);
		collector.throwIfError();
		
		SymbolCache.putSymbols(text, collector.getResults());
		return collector.getResults();
	} else {
		return results;
	}
}


protected void startSearch(final String query) {

	// Recorded before the cache lookup so that a repeat of this query is skipped even while its
	// background search is still running.
	lastQuery = query;
	// check if value exists in cache and display it instead
	List<SymbolSearchResult> rows = SymbolCache.getSymbols(query);
	if (rows == null) {
		getProvider().searchInBackground(query,
				new QuotesRetrievalCallback(this, query));
	} else {
		updateTable(rows);
	}
}

/**
 * Adds one row per result. Column 0 gets a provider icon, columns 1 to 3 get the symbol, name and
 * currency code, and the result object is stored as item data for the selection handlers. Rows are
 * only appended, so the caller clears the table first.
 */
protected void populateTable(List<SymbolSearchResult> rows) {

	this.results = rows;
	
	Table table = this.getTable();
	for (SymbolSearchResult r : rows) {
		TableItem item= new TableItem(table, 0);
		if (r.getDataProvider() == DataProvider.YAHOO) {
			item.setImage(0, ThemeResources.getImage("yfTableIcon")); //$NON-NLS-1$
		} else if (r.getDataProvider() == DataProvider.GOOGLE) {
			item.setImage(0, ThemeResources.getImage("gfTableIcon")); //$NON-NLS-1$
		} else {
			item.setImage(0, ThemeResources.getImage("yfTableIcon")); //$NON-NLS-1$
		}
		item.setText(1, r.getSymbol());
		item.setText(2, r.getName());
		item.setText(3, r.getCurrency().getCode());
		item.setData(r);
	}
	TableColumn[] columns = table.getColumns();
	for (TableColumn tc : columns) {
		tc.pack();
	}

}

/**
 * Requests a table update on the UI thread.
 */
void updateTable(List<SymbolSearchResult> rows) {
	Display.getDefault().asyncExec(
			new UpdateTableRunnable(this, rows));	
}


public static void configureColumns(Table table) {
	//add columns
	table.setLinesVisible(true);
	Object[][] cols = new Object[][] {
			new Object[] {Messages.get("ssearch.table.column1.title"), 24},  //$NON-NLS-1$
			new Object[] {Messages.get("ssearch.table.column2.title"), 80},  //$NON-NLS-1$
			new Object[] {Messages.get("ssearch.table.column3.title"), 200},  //$NON-NLS-1$
			new Object[] {Messages.get("ssearch.table.column4.title"), 80},  //$NON-NLS-1$
	};

	for (Object[] co : cols) {
		TableColumn col= new TableColumn(table, SWT.NONE);
		col.setText((String)co[0]);
		col.setWidth((Integer)co[1]);
	}
}
}
