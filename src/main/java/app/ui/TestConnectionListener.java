package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Runs the connection test of the login page */
class TestConnectionListener extends SelectionAdapter {

	/**
	 * Not set by this class; must be assigned before the first selection.
	 */
	OfxLoginPage page;

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.testConnection();
	}
}
