package app.ui;

/**
 * Runs a task and saves the owning ColumnSet only if the task completes. Any Throwable is logged
 * as a warning and save is skipped.
 */
final class LoggingRunnable implements Runnable {
	final Runnable task;
	final ColumnSet owner;
	LoggingRunnable(Runnable task, ColumnSet owner) {
		this.task = task;
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			task.run();
		} catch (Throwable t) {
			CalcExecutor.LOG.warn("Problem running calculation.", t);
			return;
		}
		owner.save();
		return;
	}
}
