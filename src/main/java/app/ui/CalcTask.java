package app.ui;

/**
 * Adds item to callback only when work finishes without throwing. It runs on a pool thread, so
 * callback.add is called off the UI thread.
 */
final class CalcTask implements Runnable {
	final Runnable work;
	final ColumnSet callback;
	final LedgerItem item;

	CalcTask(Runnable work, ColumnSet callback, LedgerItem item) {
		this.work = work;
		this.callback = callback;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			work.run();
		} catch (Throwable e) {
			// work failed, so don't fire the callback
			CalcExecutor.LOG.warn("Problem running calculation.", e);
			return;
		}
		// ensure that this is only added when all calcs complete successfully
		callback.add(item);
	}
}
