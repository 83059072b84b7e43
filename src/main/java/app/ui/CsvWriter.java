package app.ui;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import au.com.bytecode.opencsv.CSVWriter;

/**
 * Writes CSV rows with the separator of the given options. The underlying writer is left open for
 * the caller to close.
 */
public class CsvWriter {

    private CSVWriter csv;

    public CsvWriter(Writer writer, BaseOptions options) {
        csv = new CSVWriter(writer, options.getSeparator());
    }

    /**
     * Writes the given cells as one row.
     */
    public void writeRow(String... cells) throws IOException {
        csv.writeNext(cells);
        // The print writer underneath swallows write errors and only records them.
        if (csv.checkError()) {
            throw new IOException("CSV write failed");
        }
    }

    /**
     * Writes a header row, one caption per column.
     */
    public void writeRow(ColumnTextProvider<StockField> formatter, List<StockField> columns) throws IOException {
        String[] cells = new String[columns.size()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = formatter.format(columns.get(i));
        }
        writeRow(cells);
    }

    /**
     * Writes the item as one row, one cell per column in the order of the columns.
     */
    public void writeRow(ColumnTextProvider<StockField> formatter, List<StockField> columns, LedgerItem item)
            throws IOException {
        String[] cells = new String[columns.size()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = formatter.format(columns.get(i), item);
        }
        writeRow(cells);
    }
}
