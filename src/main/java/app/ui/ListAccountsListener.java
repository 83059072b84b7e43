/*
 * Button handler that asks the login page to fetch the account list and show it in a dialog.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListAccountsListener extends SelectionAdapter {

	OfxLoginPage page;

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.listAccounts();
	}
}
