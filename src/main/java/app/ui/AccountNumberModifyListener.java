/*
 * Re-validates the OFX login page on every edit of the account number text, through
 * refreshPageState.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class AccountNumberModifyListener implements ModifyListener {

	final OfxLoginPage page;

	AccountNumberModifyListener(OfxLoginPage aPage) {
		page = aPage;
	}

	@Override
	public void modifyText(ModifyEvent aEvent) {
		page.refreshPageState();
	}
}
