package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides common export functions for CSV and PDF output.
 */
public class ExportUtils {

    /**
     * Package-visible so that PrintTask and CsvExportTask log through it.
     */
    static final Logger LOG = LoggerFactory.getLogger(ExportUtils.class);

    /**
     * Build an absolute filename for exporting.
     * @param portfolioName the name of the thing being saved
     * @param extension the file extension
     * @return the absolute path
     */
    public static String buildExportPath(String portfolioName, String extension) {
        String dir = UiUtils.getLastDirectory(ServiceKey.APP_EXPORT_FILE_FILTERPATH);
        File exportDir = new File(dir);
        // The extension is appended as given and must carry its own dot: "Q1" + ".csv" gives
        // "Q1.csv" before sanitizing, placed in the last export directory.
        String fileName = UiUtils.sanitizeFileName(portfolioName + extension);
        return new File(exportDir, fileName).getAbsolutePath();
    }

    /**
     * Get the default paper size.
     */
    public static PageSize getPaperSize() {
        // valueOf needs the stored text to be an exact PageSize constant name, which is what
        // PrintTask stores; any other text throws IllegalArgumentException.
        return PageSize.valueOf((String) PrefUtil.getPref(ServiceKey.APP_PAPER_SIZE).getValue());
    }

    /**
     * A dialog result of 1 ends here without printing; any other result starts the print thread,
     * which hands the work to the UI thread.
     */
    public static void printAsync(InvestmentType portfolioType, String portfolioName, PdfReport<?> printer,
            PdfExportDialog printable) {
        if (printable.open() == 1) {
            return;
        }
        PrintThread printer2 = new PrintThread(new PrintTask(printable, portfolioType, printer));
        printer2.start();
    }

    /**
     * Start a background thread that dumps data to CSV.
     */
    public static void exportAsync(InvestmentType portfolioType, String portfolioName, TableExporter<?> exporter,
            ExportSource exportOptions) {
        // A cancelled dialog (1) exports nothing.
        if (exportOptions.open() == 1) {
            return;
        }
        CsvExportThread exporter2 = new CsvExportThread(new CsvExportTask(exportOptions, exporter));
        exporter2.start();
    }

    /**
     * Display a dialog describing the result of an export to disk operation.
     * @param formatType the type of export performed
     * @param file the file created, if any
     * @param failed true if the export failed
     * @param t the exception thrown, if the export failed
     * @param shell the containing shell
     */
    public static void showExportResult(String formatType, File file, boolean failed, Throwable t, Shell shell) {
        // On failure t must be non-null; on success only file is used.
        if (failed) {
            List<String> m = new ArrayList<String>();
            // The message key is built from formatType, so "pdf" gives "export.pdf.export.error".
            m.add(Messages.get("export." + formatType + ".export.error"));
            if (t.getMessage() != null) {
                m.add(t.getMessage());
            }
            new DetailsDialog(shell, SWT.ICON_ERROR, m, ExceptionUtils.formatStackTrace(t), SWT.SHEET).open();
        } else {
            new ExportFinishedDialog(shell, file).open();
        }
    }
}
