/*
 * Menu listener that opens the column settings dialog for the prices tree of a portfolio page.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PricesColumnsMenuListener extends SelectionAdapter
{
    final PortfolioDualTreePage page;
    final ColumnsUpdater action;

    PricesColumnsMenuListener(PortfolioDualTreePage page, ColumnsUpdater action)
    {
        this.page = page;
        this.action = action;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The dialog reads and writes the prices name and width keys, works on the page's prices
        // host, and hands its changes to the given ColumnsUpdater.
        ColumnSettings.openColumnDialog(PortfolioView.pricesColumnNamesKey, PortfolioView.pricesColumnWidthsKey,
                InvestmentType.PORTFOLIO, ColumnGroup.PRICES, page.pricesHost, action);
    }
}
