package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.CustomDateParser;
import com.norlanix.base.Money;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

/**
 * Base of the fixed-column transaction imports. Subclasses read the lines and fill each
 * transaction through the column helpers here; a helper throws LineParseException when its cell
 * can't be read, and the line is then skipped. Empty optional cells leave the field unchanged.
 */
public abstract class AbstractTransactionImporter implements PortfolioTransactionParser {

	protected final BaseOptions settings;
	protected final QuoteEnsurer quoteEnsurer;
	String encoding;
	/**
	 * Built from the settings' date format at the start of each parse.
	 */
	private CustomDateParser dateParser;

	public AbstractTransactionImporter(BaseOptions settings, QuoteEnsurer quoteEnsurer) {
		this.settings = settings;
		this.quoteEnsurer = quoteEnsurer;
	}

	@Override
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public List<ImportedPortfolioTransaction> parse(InputStream istream,
			ImportResult<ImportedPortfolioTransaction> context) throws IOException, ParseException {
		dateParser = new CustomDateParser(settings.getDateFormat());
		return parseLines(istream, context);
	}

	/**
	 * Reads all lines of the stream; rejected lines go to the context errors.
	 */
	public abstract List<ImportedPortfolioTransaction> parseLines(InputStream istream,
			ImportResult<ImportedPortfolioTransaction> context) throws IOException;

	/**
	 * The trimmed cell; a missing or empty cell gives "" when optional and fails the line
	 * otherwise.
	 */
	String column(String[] cols, int col, boolean optional) throws LineParseException {
		String val = col < cols.length ? cols[col].trim() : "";
		if (val.equals("") && !optional) {
			throw new LineParseException("Ignoring line because column " + col + " is empty", cols);
		}
		return val;
	}

	static boolean isOneOf(TransactionType2 type, TransactionType2... types) {
		for (TransactionType2 t : types) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	void parseDate(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, false);
		try {
			tr.setDate(dateParser.parse2(strVal));
		} catch (ParseException e) {
			throw new LineParseException("Ignoring line because date could not be converted", cols);
		}
	}

	void parseType(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		TransactionType2 type = TransactionType2.parse(column(cols, col, false));
		if (type == null) {
			throw new LineParseException("Ignoring line because of unknown type", cols);
		}
		tr.setType(type);
	}

	/**
	 * The security's name or description.
	 */
	void parseDescription(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, true);
		if (!strVal.equals("")) {
			tr.setSymbolName(strVal);
		}
	}

	void parseShares(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "shares");
		if (val != null) {
			tr.setShares(val.abs());
		}
	}

	void parsePrice(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "price");
		if (val != null) {
			tr.setSharePrice(val.abs());
		}
	}

	void parseCommission(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "commission");
		if (val != null) {
			tr.setCosts(val.abs());
		}
	}

	void parseFees(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "fees");
		if (val != null) {
			tr.setFees(val.abs());
		}
	}

	/**
	 * Sets the total and the amount. The amount is the total less the costs and fees of a buy, or
	 * plus those of a sale. An empty cell gives the amount as shares times price and the total
	 * worked out from it.
	 */
	void parseTotal(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "total");
		if (val != null) {
			tr.setTotal(val.abs());
			tr.setAmount(tr.getSignedTotal());
		} else {
			tr.setAmount(tr.getShares2().multiply(tr.getSharePrice2()));
			tr.setTotal(tr.getPositionValue());
		}
	}

	void parseDividend(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "dividend");
		if (val != null) {
			tr.setDivPerShare(val.abs());
		}
	}

	void parseSharesAffected(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "shares affected");
		if (val != null) {
			tr.setDivSharesAffected(val.abs());
		}
	}

	void parseAccount(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, true);
		if (!strVal.equals("")) {
			tr.setBrokerageId(strVal);
		}
	}

	void parseExchangeRate(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		Money val = number(cols, col, "exchange rate");
		if (val != null) {
			tr.setRate(val);
		}
	}

	/**
	 * The cash-affected flag; "true", "yes", "on" or "1" set it, any other text clears it.
	 */
	void parseFlag(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, true);
		if (!strVal.equals("")) {
			tr.setCashAffected(BooleanUtils.toBoolean(strVal));
		}
	}

	void parseSymbol(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, true);
		if (!strVal.equals("")) {
			tr.setSymbol(strVal.toUpperCase());
		}
	}

	void parseMemo(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, true);
		if (!strVal.equals("")) {
			tr.setComment(strVal);
		}
	}

	void parseCurrency(String[] cols, int col, ImportedPortfolioTransaction tr)
			throws LineParseException {
		String strVal = column(cols, col, true);
		if (!strVal.equals("")) {
			Currency currency = Currency.parse(strVal);
			if (currency == null) {
				throw new LineParseException("Ignoring line because of unknown currency", cols);
			}
			tr.setCurrency(currency);
		}
	}

	/**
	 * The cell as a number in the default locale, or null when it is empty.
	 */
	private Money number(String[] cols, int col, String what) throws LineParseException {
		String strVal = column(cols, col, true);
		if (strVal.equals("")) {
			return null;
		}
		try {
			BigDecimal val = BooleanUtils.parseBigDecimal(strVal);
			return new Money(val);
		} catch (ParseException e) {
			throw new LineParseException("Ignoring line because " + what
					+ " could not be converted", cols);
		}
	}
}
