/*
 * Exports the report to the dialog's file with the chosen export type and page size. It then saves
 * that page size as a preference and opens the file in a browser. Failures are logged and shown in
 * an error dialog. Success shows no dialog.
 */
package app.ui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class PrintTask implements Runnable {

    final PdfExportDialog printable;
    final InvestmentType source;
    final PdfReport printer;

    PrintTask(PdfExportDialog printable, InvestmentType source, PdfReport printer) {
        this.printable = printable;
        this.source = source;
        this.printer = printer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        boolean failed = false;
        Throwable t = null;
        FileWriter out = null;
        File file = null;
        try {
            file = this.printable.getFile();
            ExportUtils.LOG.debug("Starting to print {} to {}", this.source, file.getAbsolutePath());
            this.printer.exportTo(file, this.printable.getExportType(), this.printable.getPageSize());
            // Stored only after a successful export, so a failed print keeps the previous paper
            // size.
            PrefUtil
                    .storePref(ServiceKey.APP_PAPER_SIZE, this.printable.getPageSize().name());
            Browser2.openInBrowser(file.getAbsolutePath());
        } catch (Throwable e) {
            ExportUtils.LOG.error("Problem printing " + this.source.name() + " to " + file, e);
            failed = true;
            t = e;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ExportUtils.LOG.error("ERROR closing filewriter", e);
                }
            }
            ExportUtils.LOG.debug("Finished printing {} to {}", this.source, file.getAbsolutePath());
        }
        // Unlike the CSV export, only failures get a dialog; opening the file serves as the
        // success signal.
        if (failed) {
            ExportUtils.showExportResult("pdf", file, failed, t, AppAccessor.getShell());
        }
    }
}
