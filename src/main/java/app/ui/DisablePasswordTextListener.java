/*
 * On every edit, stores the disable dialog's password text, with leading and trailing whitespace
 * trimmed, in the dialog.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listener for disable password text element.
 */
class DisablePasswordTextListener implements ModifyListener {
	
	final DisablePasswordDialog dialog;
	
	DisablePasswordTextListener(DisablePasswordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		dialog.password = dialog.passwordText.getText().trim();
	}
}
