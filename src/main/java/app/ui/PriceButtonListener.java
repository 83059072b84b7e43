/*
 * Handles the Get Price button by choosing a symbol and, if there is one, fetching its price under
 * a busy cursor.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

class PriceButtonListener extends SelectionAdapter {

    final DateChooser calendar;
    final Text priceText;
    final WatchlistItemDialog dialog;

    PriceButtonListener(final WatchlistItemDialog dialog,
    		DateChooser calendar, Text priceText) {
        this.dialog = dialog;
    	this.calendar = calendar;
    	this.priceText = priceText;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
    	String symbol = null;
		// The item's existing symbol wins when it is non-blank after trimming; otherwise the text
		// typed in the search pane is used.
		if (dialog.watchlistItem != null
                && dialog.watchlistItem.getSymbol3() != null
				&& !dialog.watchlistItem.getSymbol3().trim().equals("")) {
			symbol = dialog.watchlistItem.getSymbol3();
		} else {
			SymbolSearchPane pane =
					(SymbolSearchPane) dialog.form.getWidget(ServiceKey.DLG_WLITEM_SYMBOL);
			symbol = pane.getSymbolText();
		}
        // Nothing to look up without a symbol, so the click is ignored.
        if (symbol == null || symbol.equals("")) {
        	return;
        }
        
		// BusyIndicator.showWhile runs the task on this UI thread, which lets it write to the
		// price field directly.
		BusyIndicator.showWhile(Display.getDefault(), new PriceFetchTask(this, symbol));
    }

}
