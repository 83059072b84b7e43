/*
 * Checkbox handler that re-evaluates the symbol mapping page's completion each time the user
 * toggles a row's Accepted box.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AcceptedStateListener extends SelectionAdapter {
	final SymbolMappingPage page;
	AcceptedStateListener(SymbolMappingPage page) {
		this.page = page;
	}
	@Override
	public void widgetSelected(final SelectionEvent event) {
		page.updateCompleteState();
	}
}
