/*
 * Closes the run listener's dialog and logs a debug line; ProgressRunListener queues it through
 * asyncExec.
 */
package app.ui;

class ProgressCompleteTask implements Runnable {

    final ProgressRunListener listener;

    ProgressCompleteTask( ProgressRunListener listener ) {
        this.listener = listener;
    }

    public void run() {
        listener.dialog.close();
        BaseProgressDialog.logger.debug( "Closed." );
    }
}
