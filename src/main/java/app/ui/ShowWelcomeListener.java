/*
 * Saves the welcome window's checkbox state as the APP_SHOW_WELCOME_WINDOW preference on every
 * toggle; WelcomeWindow reads the same preference to set the box's initial state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ShowWelcomeListener extends SelectionAdapter {
    final Button button;
	final WelcomeWindow owner;

	ShowWelcomeListener(final WelcomeWindow owner, Button button) {
		super();
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
	    PrefUtil.storePref(ServiceKey.APP_SHOW_WELCOME_WINDOW, button.getSelection());
	}
}
