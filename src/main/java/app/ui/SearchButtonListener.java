package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SearchButtonListener extends SelectionAdapter {
	final SymbolSearchPage2 owner;

	SearchButtonListener(SymbolSearchPage2 searcher) {
		this.owner = searcher;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Only hides the search panel. Its controls and listeners stay in place.
		owner.getViewModel().setPanelVisible(false);
	}
}
