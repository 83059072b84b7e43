/*
 * Starts a thread that only queues the task onto the SWT UI thread, where it runs.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

final class CsvExportThread extends Thread {

    final Runnable task;

    CsvExportThread(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Display.getDefault().asyncExec(new CsvExportThreadRunner(this));
    }
}
