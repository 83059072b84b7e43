/*
 * Passes the combo's chosen date pattern to a DateFormatTarget. "Auto" is sent as null, and any
 * other pattern is sent with its single quotes doubled.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

final class DateFormatSelectionListener extends SelectionAdapter {
	final Combo combo;
	final DateFormatTarget target;

	DateFormatSelectionListener(Combo combo, DateFormatTarget target) {
		this.combo = combo;
		this.target = target;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		String text = combo.getItem(combo.getSelectionIndex());
		if (!text.equals("Auto")) {
			// For example dd/MM'yy is passed on as dd/MM''yy.
			String newText = text.replace("'", "''");
			target.setDateFormat(newText);
		} else {
			target.setDateFormat(null);
		}
	}
}
