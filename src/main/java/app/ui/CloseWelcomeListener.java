/*
 * Closes the owning welcome window by calling its close method whenever the close button is
 * selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloseWelcomeListener extends SelectionAdapter {
	final WelcomeWindow owner;

	CloseWelcomeListener(final WelcomeWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
	    owner.close();
	}
}
