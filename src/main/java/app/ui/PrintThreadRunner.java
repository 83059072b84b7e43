/*
 * Runs on the UI thread via asyncExec and runs the print task synchronously under a busy cursor.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

class PrintThreadRunner implements Runnable {

    final PrintThread thread;

    PrintThreadRunner(PrintThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // show a spinner while we work
        BusyIndicator.showWhile(Display.getDefault(), thread.task);
    }

}
