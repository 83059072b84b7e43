/*
 * Wraps a plain Runnable in a TimerTask so it can be scheduled on a java.util.Timer, as runLater
 * in UiUtils does.
 */
package app.ui;

import java.util.TimerTask;

final class RunnableTask extends TimerTask
{
	final Runnable task;

	RunnableTask(Runnable task) { this.task = task; }


	public void run()
	{
		task.run();
	}
}
