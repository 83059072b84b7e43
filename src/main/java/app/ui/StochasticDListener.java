/*
 * Writes the spinner's current selection into the given StochasticPage's dPeriod each time SWT
 * reports a selection on that spinner.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class StochasticDListener extends SelectionAdapter {
	final Spinner spinner;
	final StochasticPage page;

	StochasticDListener(StochasticPage page, Spinner spinner) {
		this.page = page;
		this.spinner = spinner;
	}

	@Override
	public void widgetSelected(SelectionEvent evt) {
		page.dPeriod = spinner.getSelection();
	}
}
