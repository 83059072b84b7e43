/*
 * Asks the runtime password manager to disable encryption, and only when it reports success,
 * switches the preference dialog's password panel to its disabled state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Disable password listener.
 */
class DisablePasswordMenuListener extends SelectionAdapter {
	
	final PreferencesDialog page;
	
	DisablePasswordMenuListener(PreferencesDialog page) {
		this.page = page;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		PasswordManager mgr = (PasswordManager) RuntimeSettings.getRuntime(
			ServiceKey.APP_PWD_MGR);
		boolean result = mgr.disableEncryption();
		if (result) {			
			page.controls.updatePasswordPanel(false);
		}
	}
};
