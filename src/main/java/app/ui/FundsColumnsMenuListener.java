/*
 * Menu listener that opens the column settings dialog for the fundamentals tree of a portfolio
 * page.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FundsColumnsMenuListener extends SelectionAdapter
{
    final PortfolioDualTreePage page;
    final ColumnsUpdater action;

    FundsColumnsMenuListener(PortfolioDualTreePage page, ColumnsUpdater action)
    {
        this.page = page;
        this.action = action;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The dialog reads and writes the fundamentals name and width keys, works on the page's
        // fundamentals host, and hands its changes to the given ColumnsUpdater.
        ColumnSettings.openColumnDialog(PortfolioView.fundamentalsColumnNamesKey, PortfolioView.fundamentalsColumnWidthsKey,
                InvestmentType.PORTFOLIO, ColumnGroup.FUNDAMENTALS, page.fundsHost, action);
    }
}
