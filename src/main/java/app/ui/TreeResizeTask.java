/*
 * Runs once, 500 ms after the first resize of the prices tree, as scheduled by TreeResizeListener.
 * It adds column listeners to both trees, each with the keys for its own column names and widths.
 */
package app.ui;

class TreeResizeTask implements Runnable
{
    final TreeResizeListener listener;

    TreeResizeTask(TreeResizeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.page.addTreeColumnListeners(listener.page.pricesTree, PortfolioView.pricesColumnNamesKey,
                PortfolioView.pricesColumnWidthsKey);
        listener.page.addTreeColumnListeners(listener.page.fundsTree, PortfolioView.fundamentalsColumnNamesKey,
                PortfolioView.fundamentalsColumnWidthsKey);
    }
}
