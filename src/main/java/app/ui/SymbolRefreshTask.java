package app.ui;

/**
 * Posted through Display.asyncExec by resetLayout, so populateSymbols runs on the UI thread; by
 * then the page may have been closed (a new benchmark rebuilds it), and its closed combo is left.
 */
class SymbolRefreshTask implements Runnable {
    final TransactionReport report;

    SymbolRefreshTask(TransactionReport report) { this.report = report; }

    @Override
    public void run() {
        if (!report.symbolCombo.isDisposed()) {
            report.populateSymbols();
        }
    }
}
