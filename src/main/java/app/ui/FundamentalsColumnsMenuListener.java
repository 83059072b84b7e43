/*
 * Opens the watchlist column settings dialog for the fundamentals group when the menu item is
 * selected, passing the shared fundamentals name and width arrays and the updater given at
 * construction.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the column settings dialog for the fundamentals table
 */
class FundamentalsColumnsMenuListener extends SelectionAdapter {
    final ColumnsUpdater menu;
    final WatchlistPanel3 panel;

    FundamentalsColumnsMenuListener(WatchlistPanel3 panel, ColumnsUpdater menu) {
        super();
        this.panel = panel;
        this.menu = menu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The panel's fundamentalsView is read at click time, so it must already exist by then.
        ColumnSettings.openColumnDialog(WatchlistPanel.fundamentalsColumnNames, 
        		WatchlistPanel.fundamentalsColumnWidths, InvestmentType.WATCHLIST, ColumnGroup.FUNDAMENTALS, panel.fundamentalsView, menu);     
    }

}
