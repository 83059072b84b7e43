/*
 * Feeds in-memory text to the portfolio transaction parsers and checks which rows come back and
 * how many errors the shared ImportResult records. Every parse call in one test adds to the same
 * result, so its error counts accumulate; JUnit makes a new instance per test, so each test starts
 * with an empty result.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.norlanix.base.Money;

/**
 * The error paths of the import parsers: rejected lines are counted and the rest is read.
 */
class ImportParsersTest {

    /**
     * A two-record investment QIF: a buy, and a record whose action is not a known one. Each
     * record ends with a caret line.
     */
    static final String QIF = "!Type:Invst\nD01/05/2026\nNBuy\nYIBM\nI80\nQ10\nT800\n^\nD04/01/2026\nNDance\nYIBM\nT1\n^\n";

    final ImportResult<ImportedPortfolioTransaction> result = new ImportResult<>();

    List<ImportedPortfolioTransaction> parse(PortfolioTransactionParser parser, String text) throws Exception {
        parser.setEncoding("test");
        return parser.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), result);
    }

    @Test
    void aFileOfAnotherKindGivesNoTransactions() throws Exception {
        List<ImportedPortfolioTransaction> read = parse(new SmeV2Parser(new CsvOptions(), null), QIF);
        assertEquals(0, read.size());
        // A CSV parser given QIF text rejects every line, so the error count equals the number of
        // lines in QIF.
        assertEquals(QIF.split("\n").length, result.getErrors().size());
    }

    @Test
    void rowsWithABadDateOrNumberAreRejected() throws Exception {
        List<ImportedPortfolioTransaction> read = parse(new SmeV3Parser(new CsvOptions(), null),
                "Date,Type,Name,Shares,Price,Commission,Amount,Dividend,Affected,Memo,Rate,Account,Cash,Symbol\n"
                        + "soon,Buy,IBM,10,80,4,,,,,,,true,IBM\n"
                        + "01/05/2026,Buy,IBM,ten,80,4,,,,,,,true,IBM\n"
                        + "01/06/2026,Buy,International Business Machines,10,80,4,,,,,,,true,IBM\n");
        // The row with an unreadable date and the row with a non-numeric share count are rejected.
        // The third row is read by its Symbol column despite the long name: amount 800 is 10 × 80,
        // and total 804 adds the commission of 4.
        assertEquals(2, result.getErrors().size());
        assertEquals(1, read.size());
        assertEquals("IBM", read.get(0).getSymbol3());
        assertEquals(0, new Money(800).compareTo(read.get(0).getAmount2()));
        assertEquals(0, new Money(804).compareTo(read.get(0).getTotal2()));
    }

    @Test
    void anUnknownActionIsCountedAsIgnored() throws Exception {
        // The QIF parser keeps the buy and records the unknown action's line as the only error.
        // The CSV row with the same action then adds a second error to the same result.
        assertEquals(1, parse(new QifParser(), QIF).size());
        assertEquals(List.of("NDance"), result.getErrors());

        List<ImportedPortfolioTransaction> read = parse(new SmeV2Parser(new CsvOptions(), null),
                "01/05/2026,Dance,IBM,10,80,4,0,804,,,USD,1,true,,,\n");
        assertEquals(0, read.size());
        assertEquals(2, result.getErrors().size());
    }
}
