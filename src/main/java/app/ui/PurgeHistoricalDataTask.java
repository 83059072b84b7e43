package app.ui;

import org.eclipse.swt.SWT;

class PurgeHistoricalDataTask implements Runnable {
    final PurgeHistoricalDataListener listener;

    PurgeHistoricalDataTask(final PurgeHistoricalDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean includeManualData = false;
        // The question is asked only when manually imported records exist. Otherwise the purge
        // never includes manual data.
        if (QuoteCache.hasAnyRecords(AppAccessor.getDbUtil())) {
            final ConfirmDialog cd = new ConfirmDialog(this.listener.dialog.getShell(),
                    SWT.ICON_QUESTION,
                    "You have imported some historical price data manually from CSV.",
                    "Do you want to delete them too?");
            cd.setTitle("Remove Manually Imported Data Too?");
            cd.setNoButtonLabel("No, do not delete them");
            cd.setYesButtonLabel("Yes, delete them");
            // Only yes (0 from open()) includes the manual data. Any other result keeps it.
            if (cd.open() == 0) {
                includeManualData = true;
            }
        }

        final Database u = AppAccessor.getDbUtil();
        // The deleted count is kept only for the log line below.
        // Without manual data, the tables of the manually imported symbols are kept.
        final int deleted = u.getHistoricalQuoteTable().dropAllTables(!includeManualData);
        u.getDividendDao().deleteAll();
        u.getSplitTable().deleteAll();
        u.getAuxiliaryTable().deleteAll();
        if (includeManualData) {
            u.getManualDao().deleteAll();
        }
        PreferencesDialog.LOG.info("Historical data purged ({}).", Integer.valueOf(deleted));
        // The in-memory quote cache is cleared only after the database tables, so it cannot be
        // refilled from rows that are about to be deleted.
        QuoteCache.clearQuoteCache();
    }
}
