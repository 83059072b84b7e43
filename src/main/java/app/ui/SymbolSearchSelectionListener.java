package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Forwards row selection and default selection (double-click or Enter) to the view.
 */
class SymbolSearchSelectionListener implements SelectionListener {
	final SymbolSearchView owner;

	SymbolSearchSelectionListener(SymbolSearchView searcher) {
		this.owner = searcher;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.onItemSelected(e);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		owner.onDefaultSelected(e);
	}
}
