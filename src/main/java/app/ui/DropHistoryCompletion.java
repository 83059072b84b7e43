/*
 * Closes the history-drop task's dialog; the task runs this through syncExec.
 */
package app.ui;

class DropHistoryCompletion implements Runnable
{
	final DropHistoryTablesTask task;


	DropHistoryCompletion(DropHistoryTablesTask task)
	{
		this.task = task;
	}


	@Override
	public void run()
	{
		task.dialog.close();
	}
}
