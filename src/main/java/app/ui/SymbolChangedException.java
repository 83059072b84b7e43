package app.ui;

import com.norlanix.quotes.live.Quote;

/**
 * Thrown while parsing a quote whose ticker the source reports as changed. It carries the quote
 * parsed for the old symbol, so that it can still be published.
 */
public class SymbolChangedException extends Exception {

	private final Quote quote;
	private final String oldSymbol;
	private final String newSymbol;
	private final String detail;

	public SymbolChangedException(Quote quote, String oldSymbol, String newSymbol, String detail) {
		super("Ticker symbol " + oldSymbol + " has changed to " + newSymbol);
		this.quote = quote;
		this.oldSymbol = oldSymbol;
		this.newSymbol = newSymbol;
		this.detail = detail;
	}

	public Quote getQuote() {
		return quote;
	}

	public String getOldSymbol() {
		return oldSymbol;
	}

	public String getNewSymbol() {
		return newSymbol;
	}

	public String getDetail() {
		return detail;
	}
}
