/*
 * Writes the spinner's current selection into the given RocPage's period field each time SWT
 * reports a selection on that spinner.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class RocListener extends SelectionAdapter {
	final Spinner spinner;
	final RocPage page;

	RocListener(RocPage page, Spinner spinner) {
		this.page = page;
		this.spinner = spinner;
	}

	@Override
	public void widgetSelected(SelectionEvent evt) {
		page.period = spinner.getSelection();
	}
}
