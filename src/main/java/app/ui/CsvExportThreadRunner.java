/*
 * Runs on the UI thread via asyncExec and executes the task synchronously, keeping the busy cursor
 * until it returns.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

class CsvExportThreadRunner implements Runnable {

    final CsvExportThread thread;

    CsvExportThreadRunner(CsvExportThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // show a spinner while we work
        BusyIndicator.showWhile(Display.getDefault(), thread.task);
    }

}
