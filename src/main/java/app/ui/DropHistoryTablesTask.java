package app.ui;

import org.eclipse.swt.widgets.Display;

/**
 * The actual task doing the work. This is moved back to the UI thread for completion.
 *
 * @see PortfolioColumnsMigration#insert(int, Row)
 */
class DropHistoryTablesTask implements Runnable
{
	final Row context;
	final UpgradingDialog dialog;
	final PortfolioColumnsMigration migration;


	DropHistoryTablesTask(PortfolioColumnsMigration that, Row me, UpgradingDialog dialog)
	{
		this.migration = that;
		this.context = me;
		this.dialog = dialog;
	}


	@Override
	public void run()
	{
		try
		{
			Database dba = ((Database) this.context);
			int count = dba.getHistoricalQuoteTable().dropAllTables(false);
			PortfolioColumnsMigration.log.info("Dropped {} history tables.", count);
		}
		finally
		{
			Display.getDefault().syncExec(new DropHistoryCompletion(this));
		}
	}
}
