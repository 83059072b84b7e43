/*
 * Asks the runtime password manager to enable encryption, and switches the preference dialog's
 * password panel to its enabled state only when that call returns true.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Enable password action.
 */
class EnablePasswordListener extends SelectionAdapter {
	
	final PreferencesDialog page;
	
	EnablePasswordListener(PreferencesDialog page) {
		this.page = page;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		PasswordManager mgr = (PasswordManager) RuntimeSettings.getRuntime(
			ServiceKey.APP_PWD_MGR);
		boolean isEnabled = mgr.enableEncryption();
		if (isEnabled)
			page.controls.updatePasswordPanel(true);
	}
};
