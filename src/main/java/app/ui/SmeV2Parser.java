/*
 * Reads transaction CSV rows with the configured separator, skips header rows, and maps each
 * remaining row onto a new ImportedPortfolioTransaction through the inherited parse helpers. A row
 * whose helper throws LineParseException is logged, added to the context's error list as joined
 * text and left out of the result; all other rows are returned in file order.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Same flow as SmeV3Parser but with the 16-column layout that the transactions CSV export writes
 * for import: fees and total have their own columns, and the symbol comes third.
 */
public class SmeV2Parser extends AbstractTransactionImporter {

	private final static Logger LOG = LoggerFactory.getLogger(SmeV2Parser.class);


	public SmeV2Parser(BaseOptions settings, QuoteEnsurer quoteEnsurer) {
		super(settings, quoteEnsurer);
	}

	@Override
	public List<ImportedPortfolioTransaction> parseLines(InputStream istream,
			ImportResult<ImportedPortfolioTransaction> context)  throws IOException {
		CSVReader reader = null;
		try {
			// The InputStreamReader is built without a charset, so bytes are decoded with the
			// platform default; the separator comes from the importer settings.
			reader = new CSVReader(new InputStreamReader(istream), settings
					.getSeparator());
			List<ImportedPortfolioTransaction> res = new ArrayList<ImportedPortfolioTransaction>();
			String[] cols = null;
			while ((cols = reader.readNext()) != null) {
				// skip empty lines
				if (cols.length < 1) {
					continue;
				}
				// A row counts as a header when its first cell contains DATE, TICKER or SYMBOL in
				// any case, such as "Trade Date" or "symbol"; it is skipped and not reported as an
				// error.
				if (cols[0].trim().toUpperCase().indexOf("DATE") != -1
						|| cols[0].trim().toUpperCase().indexOf("TICKER") != -1
						|| cols[0].trim().toUpperCase().indexOf("SYMBOL") != -1) {

					LOG.warn("Ignoring header line: {}", ExceptionUtils
							.join(cols));
					continue;
				}

				ImportedPortfolioTransaction tr = new ImportedPortfolioTransaction();
				// Helpers run left to right over columns 0 to 15, each writing into tr; the first
				// failing column aborts the row, and the partly filled tr is discarded.
				try {
					this.parseDate(cols, 0, tr);
					this.parseType(cols, 1, tr);
					this.parseSymbol(cols, 2, tr);
					this.parseShares(cols, 3, tr);
					this.parsePrice(cols, 4, tr);
					this.parseCommission(cols, 5, tr);
					this.parseFees(cols, 6, tr);
					this.parseTotal(cols, 7, tr);
					this.parseDividend(cols, 8, tr);
					this.parseSharesAffected(cols, 9, tr);
					this.parseCurrency(cols, 10, tr);
					this.parseExchangeRate(cols, 11, tr);
					this.parseFlag(cols, 12, tr);
					this.parseDescription(cols, 13, tr);
					this.parseMemo(cols, 14, tr);
					this.parseAccount(cols, 15, tr);
				} catch (LineParseException pfe) {
					LOG.warn(pfe.getMessage() + ": "
							+ ExceptionUtils.join(pfe.columns));
					// The whole row is recorded, not only the columns carried by the exception, so
					// the report shows the full rejected line.
					context.getErrors().add(ExceptionUtils.join(cols));
					continue;
				}
				res.add(tr);
			}
			return res;
		} finally {
			// The reader is closed even when parsing throws, and an IOException from reading still
			// reaches the caller.
			if (reader != null) {
				reader.close();
			}
		}
	}
	

}
