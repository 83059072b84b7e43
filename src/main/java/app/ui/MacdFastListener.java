/*
 * Writes the spinner's current selection into the given MacdPage's fastPeriod each time SWT
 * reports a selection on that spinner.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class MacdFastListener extends SelectionAdapter {
	final Spinner spinner;
	final MacdPage page;

	MacdFastListener(MacdPage page, Spinner spinner) {
		this.page = page;
		this.spinner = spinner;
	}

	@Override
	public void widgetSelected(SelectionEvent evt) {
		page.fastPeriod = spinner.getSelection();
	}
}
