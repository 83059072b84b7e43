/*
 * Opens the watchlist column settings dialog for the prices group when the menu item is selected,
 * passing the shared price name and width arrays and the updater given at construction.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the column settings dialog for the prices table
 */
class PricesColumnsMenuListener2 extends SelectionAdapter {
    final ColumnsUpdater menu;
    final WatchlistPanel3 panel;

    PricesColumnsMenuListener2(WatchlistPanel3 panel, ColumnsUpdater menu) {
        super();
        this.panel = panel;
        this.menu = menu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
    	
        // The panel's pricesView is read at click time, so it must already exist by then.
        ColumnSettings.openColumnDialog(WatchlistPanel.pricesColumnNames, 
        		WatchlistPanel.pricesColumnWidths, InvestmentType.WATCHLIST, ColumnGroup.PRICES, panel.pricesView, menu);
    }

}
