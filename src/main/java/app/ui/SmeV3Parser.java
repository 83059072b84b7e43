/*
 * Parses transaction CSV rows in a fourteen-column layout with the description in column 2 and the
 * symbol last, using the inherited parse helpers. Header rows are skipped, and rows that fail
 * parsing go to the context's error list and are left out. It has no fee or total column:
 * applyAmount reads the amount or derives it from shares and price, then sets the total from the
 * position value.
 */
package app.ui;

import com.norlanix.base.Money;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmeV3Parser extends AbstractTransactionImporter {

	private final static Logger LOG = LoggerFactory.getLogger(SmeV3Parser.class);


	public SmeV3Parser(BaseOptions settings, QuoteEnsurer quoteEnsurer) {
		super(settings, quoteEnsurer);
	}

	@Override
	public List<ImportedPortfolioTransaction> parseLines(InputStream istream,
			ImportResult<ImportedPortfolioTransaction> context)  throws IOException {
		CSVReader reader = null;
		try {
			// Decoded with the platform default charset, as in SmeV2Parser.
			reader = new CSVReader(new InputStreamReader(istream), settings
					.getSeparator());
			List<ImportedPortfolioTransaction> res = new ArrayList<ImportedPortfolioTransaction>();
			String[] cols = null;
			while ((cols = reader.readNext()) != null) {
				// skip empty lines
				if (cols.length < 1) {
					continue;
				}
				// Same header test as SmeV2Parser: a first cell containing DATE, TICKER or SYMBOL
				// in any case marks a header row.
				if (cols[0].trim().toUpperCase().indexOf("DATE") != -1
						|| cols[0].trim().toUpperCase().indexOf("TICKER") != -1
						|| cols[0].trim().toUpperCase().indexOf("SYMBOL") != -1) {

					LOG.warn("Ignoring header line: {}", ExceptionUtils
							.join(cols));
					continue;
				}

				ImportedPortfolioTransaction tr = new ImportedPortfolioTransaction();
				// Order matters: applyAmount at column 6 reads the type, shares and price set by
				// the earlier calls, so those must stay before it.
				try {
					this.parseDate(cols, 0, tr);
					this.parseType(cols, 1, tr);
					this.parseDescription(cols, 2, tr);
					this.parseShares(cols, 3, tr);
					this.parsePrice(cols, 4, tr);
					this.parseCommission(cols, 5, tr);
					this.applyAmount(cols, 6, tr);
					this.parseDividend(cols, 7, tr);
					this.parseSharesAffected(cols, 8, tr);
					this.parseMemo(cols, 9, tr);
					this.parseExchangeRate(cols, 10, tr);
					this.parseAccount(cols, 11, tr);
					this.parseFlag(cols, 12, tr);
					this.parseSymbol(cols, 13, tr);
				} catch (LineParseException pfe) {
					LOG.warn(pfe.getMessage() + ": "
							+ ExceptionUtils.join(pfe.columns));
					// Rejected rows are kept as their joined raw text for the import report.
					context.getErrors().add(ExceptionUtils.join(cols));
					continue;
				}
				res.add(tr);
			}
			return res;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}
	
	
	
	/**
	 * Parses the transaction amount. If the column is empty, the amount is
	 * computed from the shares and the share price. Splits and corporate
	 * actions are left unchanged.
	 */
	void applyAmount(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		// The column is read before the type check, so it is fetched even for splits and corporate
		// actions.
		String strVal = column(cols, col, true);
		// do nothing for splits:
		if (isOneOf(tr.getType(), TransactionType2.SPLIT, TransactionType2.CORP_ACTION)) {
			return;
		}

		// An empty cell derives the amount: 10 shares at 25.50 give 255.00, and -10 shares give
		// the same because of abs().
		if (strVal.equals("")) {
			tr.setAmount(tr.getShares2().multiply(tr.getSharePrice2()).abs());
		} else {
			try {
				// A given amount is stored as its absolute value, so "-120.50" becomes 120.50;
				// text that cannot be parsed rejects the whole row.
				BigDecimal val = BooleanUtils.parseBigDecimal(strVal);
				tr.setAmount(new Money(val.abs()));
			} catch (ParseException e) {
				throw new LineParseException(
						"Ignorning line because amount could not be converted",
						cols);		
			}
		}
		// update the total:
		tr.setTotal(tr.getPositionValue());
	}

}
