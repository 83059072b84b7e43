/*
 * Runs a newly created ImportQifAction each time the welcome window's QIF import button is
 * selected, one action per click.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class QifImportListener extends SelectionAdapter {
	final WelcomeWindow owner;

	QifImportListener(final WelcomeWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
	    new ImportQifAction().run();
	}
}
