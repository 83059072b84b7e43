/*
 * On every edit, copies the new-password field's text, untrimmed, into the change-password
 * dialog's password field for validation.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Listener responsible for storing the new password value.
 */
class NewPasswordListener implements ModifyListener {

	final Text text;
	final ChangePasswordPage page;
	
	NewPasswordListener(ChangePasswordPage page, Text text) {
		this.page = page;
		this.text = text;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		page.passwordDialog.password = text.getText();
	}
}
