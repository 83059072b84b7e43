/*
 * Re-validates the OFX login page on each username edit, which updates the stored username and
 * page completion.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class UsernameModifyListener implements ModifyListener {

	final OfxLoginPage page;

	UsernameModifyListener(OfxLoginPage aPage) {
		page = aPage;
	}

	@Override
	public void modifyText(ModifyEvent aEvent) {
		page.refreshPageState();
	}
}
