/*
 * Runnable that reloads the filter bar's symbols through loadSymbols each time it runs.
 */
package app.ui;

class RefreshTask2 implements Runnable
{
    final GainLossFilterBar filterBar;

    RefreshTask2(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void run()
    {
        filterBar.loadSymbols();
    }
}
