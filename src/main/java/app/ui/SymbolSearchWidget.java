package app.ui;

import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import com.norlanix.base.TextUtil;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.norlanix.quotes.symbolsearch.SymbolSearcher;
import com.norlanix.quotes.symbolsearch.resources.AggregateSymbolSearcher;

public class SymbolSearchWidget extends SymbolSearchView {

	SymbolSearchDialog searchPanel;
	
	SymbolSearchResult selected;
	
	/**
	 * Query to fill in panel text box (optional). 
	 */
	String initialQuery = null;
	
	public SymbolSearchWidget(Shell shell) {
		searchPanel = new SymbolSearchDialog(shell, this);
	}
	
	public void setInitialQuery(String initialQuery) {
		this.initialQuery = TextUtil.normalize(initialQuery);
	}

	public SymbolSearchResult getSelected() {
		return selected;
	}
	
	/**
	 * The initial text is set after the modify listener is attached, so it triggers a search at
	 * once; the caret is then placed at the end of the text.
	 */
	public void bindTextField() {
		hookSortListeners();

		Text text = searchPanel.getSearchText();
		text.addModifyListener(
				new SearchTextModifyListener(this, text));
		if (initialQuery != null && !initialQuery.trim().isEmpty()) {
			text.setText(initialQuery.trim());
			text.setSelection(text.getText().length());
		}
	}
	
	public int open() {
		return searchPanel.open();
	}

	@Override
	protected Table getTable() {
		return searchPanel.getResultsTable();
	}
	
	@Override
	public SymbolSearcher getProvider() {
		// The searcher is created on first use and then reused for every later search by this
		// widget.
		if (provider == null) {
			provider = new AggregateSymbolSearcher();
		}
		return provider;
	}

	@Override
	protected void setSearching(boolean searching) {
	}

	@Override
	protected void clearResults() {
	}

	@Override
	protected void showError(HttpException ex) {
	}

	@Override
	protected void populateTable(List<SymbolSearchResult> rows) {
		super.populateTable(rows);
	}

	@Override
	protected void onItemSelected(SelectionEvent e) {
		selected = (SymbolSearchResult) ((TableItem)e.item).getData();
	}

	@Override
	protected void onDefaultSelected(SelectionEvent e) {
		searchPanel.pressOk();
		searchPanel.close();
	}


}
