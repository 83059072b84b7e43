/*
 * Runs a newly created ImportBrokerageAction each time the welcome window's brokerage import
 * button is selected, one action instance per click.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BrokerageButtonListener extends SelectionAdapter {
	final WelcomeWindow owner;

	BrokerageButtonListener(final WelcomeWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
	    new ImportBrokerageAction().run();
	}
}
