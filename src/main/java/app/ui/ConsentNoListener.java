/*
 * A click or a default selection of the decline button calls finish(false), which records the
 * refusal and closes the consent shell.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConsentNoListener extends SelectionAdapter {
	final UsageConsentDialog dialog;


	ConsentNoListener(UsageConsentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		dialog.finish(false);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.finish(false);
	}
}
