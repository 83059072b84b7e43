/*
 * Opens the brokerage-list help, passing null, when the user clicks the link for an institution
 * that is not in the list.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MissingInstitutionListener extends SelectionAdapter {

	final OfxLoginPage page;

	MissingInstitutionListener(OfxLoginPage aPage) {
		page = aPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		HelpLinks.openBrokerageListHelp(null);
	}
}
