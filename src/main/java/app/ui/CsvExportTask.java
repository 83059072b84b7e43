/*
 * Writes table rows to the CSV file chosen in the export options, then reports the result in a
 * dialog. The exporter fetches the rows using the options' settings. writeTable then uses those
 * same settings with the model and the enabled flag. Any throwable is caught and logged, so a
 * failure ends in the error dialog instead of escaping run.
 */
package app.ui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

final class CsvExportTask implements Runnable {

    final ExportSource exportOptions;
    final TableExporter exporter;

    CsvExportTask(ExportSource exportOptions, TableExporter exporter) {
        this.exportOptions = exportOptions;
        this.exporter = exporter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ExportUtils.LOG.debug("EXPORT start");
        boolean failed = false;
        Throwable t = null;
        FileWriter out = null;
        File file = null;
        try {
            // If getFile throws, file stays null and showExportResult gets it with failed set.
            file = this.exportOptions.getFile();
            out = new FileWriter(file);
            Object items = this.exporter.getRows(this.exportOptions.getSettings());
            List<Object> rows = (List<Object>) items;
            this.exporter.writeTable(out, rows, this.exportOptions.getModel(), this.exportOptions.getSettings(),
                    this.exportOptions.isEnabled());
            ExportUtils.LOG.debug("exported {}", file.getAbsolutePath());
        } catch (Throwable e) {
            ExportUtils.LOG.error("ERROR", e);
            failed = true;
            t = e;
        } finally {
            // A close failure is logged and marks the export as failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ExportUtils.LOG.error("ERROR closing filewriter", e);
                    // The first error wins: a close failure replaces t only when the write itself
                    // succeeded.
                    if (!failed) {
                        failed = true;
                        t = e;
                    }
                }
            }
        }
        ExportUtils.LOG.debug("EXPORT done");
        ExportUtils.showExportResult("csv", file, failed, t, AppAccessor.getShell());
    }
}
