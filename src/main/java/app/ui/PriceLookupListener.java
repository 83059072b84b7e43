/*
 * Handles the price lookup button: when a symbol is entered, it reads the dialog's date and runs a
 * PriceLookupTask under BusyIndicator, which shows a busy cursor while the task runs on this
 * thread.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.joda.time.DateTime;

class PriceLookupListener extends SelectionAdapter {
	final BuySection section;
	PriceLookupListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		String symbol = section.symbolField.getSymbol();
		if (symbol.isEmpty()) {
			return;
		}
		DateTime date = Layouts.readDate(section.model.getDateField());
		BusyIndicator.showWhile(Display.getDefault(), new PriceLookupTask(this, symbol, date));
	}
}
