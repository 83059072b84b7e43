package app.ui;

import com.norlanix.base.Money;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

/**
 * Row callback that scales loaded quote rows by a running currency rate and
 * stores them in the quote store of the account.
 */
public class QuoteRowMapper implements RowCallback {

	/** The account whose quote store receives the loaded quotes */
	protected Database account;
	/** A Map of the Date to the quote entity used to update the currency rate */
	protected Map<Date, IdentifiedEntity> quotesByDate;
	/** The symbol under which the quotes are stored */
	protected String symbol;
	/** The currency rate applied to the loaded quote values */
	protected Money currencyRate;

	/**
	 * The quote entity for the prior row's date. Its price is folded into currencyRate before the
	 * next row is handled.
	 */
	protected IdentifiedEntity previousQuote;
	
	@Override
	public void handleRow(ResultSet rs, int rowNum) throws SQLException {
		long id = rs.getLong("id");
		java.sql.Date date = rs.getDate("quote_date");
		Double close = AbstractDao.getDouble(rs, "close");
		Double adjClose = AbstractDao.getDouble(rs, "adj_close");
		// A null close selects the adjusted columns, which are divided by the rate. Otherwise the
		// raw columns are multiplied by it. adj_close must then be non-null, because it is
		// unboxed.
		if(close == null) {
			// The rate compounds: after prior prices of 1.1 and 1.2 it is the initial rate × 1.32.
			// currencyRate must be set before the first row.
			if(previousQuote != null)
				currencyRate = currencyRate.multiply(previousQuote.getValue());
			double rate = currencyRate.toDouble();

			double open = rs.getDouble("adj_open") / rate;
			double high = rs.getDouble("adj_high") / rate;
			double low = rs.getDouble("adj_low") / rate;
			Double ac = adjClose / rate;

			addAdjustedQuote(symbol, id, open, high, low, ac.doubleValue());
		} else {
			if(previousQuote != null)
				currencyRate = currencyRate.multiply(previousQuote.getValue());
			double rate = currencyRate.toDouble();

			double open = rs.getDouble("open") * rate;
			double high = rs.getDouble("high") * rate;
			double low = rs.getDouble("low") * rate;
			Double c = close * rate;
			
			addQuote(symbol, id, open, high, low, c);
		}
		// The lookup runs after the row is stored, so a row's date affects only the next row. A
		// date missing from the map leaves the next row's rate unchanged.
		previousQuote = quotesByDate.get(date);
	}

	/**
	 * Add a computed adjusted quote to the quote store of the account.
	 * @param symbol the symbol associated with this quote
	 * @param id the identifier with which this quote is associated
	 * @param open the opening price
	 * @param high the high price of the day
	 * @param low the low price of the day
	 * @param close the close price
	 */
	protected void addAdjustedQuote(String symbol, long id, double open, double high, double low, double close) {
		this.account.getHistoricalQuoteTable().updateStandardQuote(symbol, id, open, high, low, close);
	}

	/**
	 * Add a computed quote to the quote store of the account.
	 * @param symbol the symbol associated with this quote
	 * @param id the identifier with which this quote is associated
	 * @param open the opening price
	 * @param high the high price of the day
	 * @param low the low price of the day
	 * @param close the close price
	 */
	protected void addQuote(String symbol, long id, double open, double high, double low, double close) {
		account.getHistoricalQuoteTable().updateAdjustedQuote(symbol, id, open, high, low, close);
	}
}
