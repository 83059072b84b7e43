package app.ui;

import com.norlanix.base.CustomDateParser;
import com.norlanix.base.Money;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import au.com.bytecode.opencsv.CSVReader;

/**
 * Parser for CSV files of investment transactions. The first row names the columns: Date, Type
 * (or Action), Symbol, Name, Shares, Price, Commission, Amount and Comment, in any order and case.
 * A row whose date or type can't be read is rejected.
 */
public class CsvTransactionParser implements PortfolioTransactionParser {

    final CsvOptions options;
    /** Name of the source the items are read from. */
    String sourceName;

    public CsvTransactionParser(CsvOptions options) {
        this.options = options;
    }

    @Override
    public void setEncoding(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public List<ImportedPortfolioTransaction> parse(InputStream istream,
            ImportResult<ImportedPortfolioTransaction> context) throws IOException, ParseException {
        InputStreamReader reader = new InputStreamReader(istream);
        CSVReader csv = new CSVReader(reader, options.getSeparator());
        CustomDateParser dateParser = new CustomDateParser(context.getDateFormat());
        List<ImportedPortfolioTransaction> transactions = new ArrayList<ImportedPortfolioTransaction>();

        String[] header = csv.readNext();
        if (header == null) {
            csv.close();
            return transactions;
        }
        int date = column(header, "DATE");
        int type = column(header, "TYPE", "ACTION");
        int symbol = column(header, "SYMBOL");
        int name = column(header, "NAME");
        int shares = column(header, "SHARES", "QUANTITY");
        int price = column(header, "PRICE");
        int costs = column(header, "COMMISSION", "FEES");
        int amount = column(header, "AMOUNT", "TOTAL");
        int comment = column(header, "COMMENT", "NOTES", "MEMO");

        String[] row;
        while ((row = csv.readNext()) != null) {
            if (row.length == 1 && row[0].trim().equals("")) {
                continue;
            }
            try {
                ImportedPortfolioTransaction txn = new ImportedPortfolioTransaction();
                txn.setDate(dateParser.parse2(cell(row, date)));
                TransactionType2 t = TransactionType2.parse(cell(row, type).trim());
                if (t == null) {
                    throw new ParseException("Unknown type: " + cell(row, type), 0);
                }
                txn.setType(t);
                txn.setSymbol(cell(row, symbol).trim().toUpperCase());
                if (!cell(row, name).trim().equals("")) {
                    txn.setSymbolName(cell(row, name).trim());
                }
                if (!cell(row, shares).trim().equals("")) {
                    txn.setShares(number(cell(row, shares)));
                }
                if (!cell(row, price).trim().equals("")) {
                    txn.setSharePrice(number(cell(row, price)));
                }
                if (!cell(row, costs).trim().equals("")) {
                    txn.setCosts(number(cell(row, costs)));
                }
                if (!cell(row, amount).trim().equals("")) {
                    txn.setAmount(number(cell(row, amount)));
                }
                if (!cell(row, comment).equals("")) {
                    txn.setComment(cell(row, comment));
                }
                txn.setTotal(txn.getPositionValue());
                transactions.add(txn);
            } catch (ParseException e) {
                context.getErrors().add(String.join(String.valueOf(options.getSeparator()), row));
            }
        }
        csv.close();
        return transactions;
    }

    /**
     * Index of the first header cell equal (ignoring case) to one of the names, or -1.
     */
    static int column(String[] header, String... names) {
        for (int i = 0; i < header.length; i++) {
            for (String n : names) {
                if (header[i].trim().equalsIgnoreCase(n)) {
                    return i;
                }
            }
        }
        return -1;
    }

    static String cell(String[] row, int index) {
        return index < 0 || index >= row.length ? "" : row[index];
    }

    /**
     * Numbers are read in US format and without sign, as in the QIF import.
     */
    static Money number(String s) throws ParseException {
        BigDecimal value = BooleanUtils.parseDecimal(s.trim(), Locale.US);
        return new Money(value.abs());
    }
}
