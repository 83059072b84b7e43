/*
 * A click or a default selection of the agree button calls finish(true), which records consent
 * before the consent shell closes.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConsentYesListener extends SelectionAdapter {
	final UsageConsentDialog dialog;


	ConsentYesListener(UsageConsentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		dialog.finish(true);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.finish(true);
	}
}
