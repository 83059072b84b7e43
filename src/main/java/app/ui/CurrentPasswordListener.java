package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listener on the current password field; it ignores changes.
 */
class CurrentPasswordListener implements ModifyListener {

	final ChangePasswordPage page;
	
	CurrentPasswordListener(ChangePasswordPage page) {
		this.page = page;
	}
	
	/**
	 * Empty body: the current password is never stored, so typing here changes no dialog state.
	 */
	@Override
	public void modifyText(ModifyEvent e) {
	}
}
