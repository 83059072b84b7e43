package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

/**
 * Reads watchlist symbols from a CSV file: the symbol in the first column and an optional name in
 * the second. A first row headed "Symbol" is skipped; rows without a symbol are rejected.
 */
public class WatchListImporter implements WatchlistParser {

    final CsvOptions options;
    final Database db;
    /** Name of the source the items are read from. */
    String sourceName;

    public WatchListImporter(CsvOptions options, Database db) {
        this.options = options;
        this.db = db;
    }

    @Override
    public void setEncoding(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public List<Lot> parse(InputStream istream, ImportResult<Lot> context) throws IOException, ParseException {
        InputStreamReader reader = new InputStreamReader(istream);
        CSVReader csv = new CSVReader(reader, options.getSeparator());
        List<Lot> items = new ArrayList<Lot>();
        String[] row;
        boolean first = true;
        while ((row = csv.readNext()) != null) {
            String symbol = row.length > 0 ? row[0].trim() : "";
            if (first && symbol.equalsIgnoreCase("symbol")) {
                first = false;
                continue;
            }
            first = false;
            if (symbol.equals("")) {
                String line = String.join(String.valueOf(options.getSeparator()), row);
                if (!line.trim().equals("")) {
                    context.getErrors().add(line);
                }
                continue;
            }
            Lot item = db.getCache().createLot();
            item.setSymbol(symbol);
            if (row.length > 1 && !row[1].trim().equals("")) {
                item.setSymbolName(row[1].trim());
            }
            items.add(item);
        }
        csv.close();
        return items;
    }
}
