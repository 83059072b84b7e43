/*
 * Runnable that reports the owning loader's current symbol to the callback's onProgress when run.
 */
package app.ui;

class NotifyFailureTask implements Runnable
{
	final ChartCallback callback;
	final ChartDataLoader owner;

	NotifyFailureTask(ChartDataLoader owner, ChartCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.onProgress(owner.symbol);
	}
}
