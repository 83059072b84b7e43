package app.ui;

/**
 * Posted through Display.asyncExec by resetLayout, so populateSymbols runs on the UI thread.
 */
class SymbolRefreshTask implements Runnable {
    final TransactionReport report;

    SymbolRefreshTask(TransactionReport report) { this.report = report; }

    @Override
    public void run() {
        report.populateSymbols();
    }
}
