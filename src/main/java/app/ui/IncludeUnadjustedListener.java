/*
 * On each click, copies the checkbox's current selection into the export dialog's
 * includeUnadjusted flag, so the flag follows the box from the first toggle on.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class IncludeUnadjustedListener extends SelectionAdapter {
	final CsvExportDialog5 dialog;
	final Button checkbox;
	IncludeUnadjustedListener(CsvExportDialog5 dialog, Button checkbox) {
		super();
		this.dialog = dialog;
		this.checkbox = checkbox;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		this.dialog.includeUnadjusted = this.checkbox.getSelection();
	}
}
