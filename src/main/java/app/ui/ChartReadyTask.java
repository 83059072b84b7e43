/*
 * Runnable that passes the owning loader's current symbol to the callback's onError when run.
 */
package app.ui;

class ChartReadyTask implements Runnable
{
	final ChartCallback callback;
	final ChartDataLoader owner;

	ChartReadyTask(ChartDataLoader owner, ChartCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.onError(owner.symbol);
	}
}
