/*
 * Starts a thread that only queues the print task onto the SWT UI thread, where it runs.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

final class PrintThread extends Thread {

    final Runnable task;

    PrintThread(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Display.getDefault().asyncExec(new PrintThreadRunner(this));
    }

}
