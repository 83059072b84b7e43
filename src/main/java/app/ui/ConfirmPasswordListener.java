/*
 * On every edit, copies the confirmation field's full text, untrimmed, into the change-password
 * dialog, so validation always sees the latest value.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Listener responsible for storing the confirmation password value.
 */
class ConfirmPasswordListener implements ModifyListener {

	final Text text;
	final ChangePasswordPage page;
	
	ConfirmPasswordListener(ChangePasswordPage page, Text text) {
		this.page = page;
		this.text = text;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		page.passwordDialog.confirmation = text.getText();
	}
}
