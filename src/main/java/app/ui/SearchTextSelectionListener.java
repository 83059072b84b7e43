package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class SearchTextSelectionListener implements SelectionListener {
	final SymbolSearchPage2 owner;
	final Text text;

	SearchTextSelectionListener(SymbolSearchPage2 searcher, Text text) {
		this.owner = searcher;
		this.text = text;
	}

	/**
	 * Both selection kinds run the same search. Blank text and repeats of the last query are
	 * dropped there.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		owner.searchController.search(text.getText());
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.searchController.search(text.getText());
	}
}
