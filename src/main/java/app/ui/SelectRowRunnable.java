/*
 * Activates the chosen tree row in the main window, reached through the listener's package-visible
 * field.
 */
package app.ui;

class SelectRowRunnable implements Runnable
{
	final PortfolioInfo row;
	final TreeRowSelectionListener listener;

	SelectRowRunnable(TreeRowSelectionListener listener, PortfolioInfo row)
	{
		this.listener = listener;
		this.row = row;

	}

	@Override
	public void run()
	{
		this.listener.mainWindow.activateRow(this.row);
	}
}
