/*
 * Closes the run listener's dialog when run; the run listener queues it through asyncExec.
 */
package app.ui;

class MessageProgressCloseTask implements Runnable {

    final MessageProgressRunListener listener;

    MessageProgressCloseTask( MessageProgressRunListener listener ) {
        this.listener = listener;
    }

    public void run() {
        listener.dialog.close();
    }
}
