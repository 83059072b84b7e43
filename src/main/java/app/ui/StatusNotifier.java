/*
 * Runnable that passes one status to each of the reporter's listeners, in the order they were
 * added, on whatever thread runs it.
 */
package app.ui;

class StatusNotifier implements Runnable {
    final ConnectionStatus status;
    final AbstractReporter reporter;

    StatusNotifier(AbstractReporter reporter, ConnectionStatus status) {
        this.reporter = reporter;
        this.status = status;
    }

    public void run() {
        for(QuoteConnListener listener : reporter.listeners) {
            listener.onStatusChanged(status);
        }
    }
}
