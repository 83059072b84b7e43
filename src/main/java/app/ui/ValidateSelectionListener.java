/*
 * Selection handler that re-runs the login page's validation through refreshPageState.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ValidateSelectionListener extends SelectionAdapter {

	OfxLoginPage page;

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.refreshPageState();
	}
}
