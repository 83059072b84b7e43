/*
 * A download failure for one quote that carries the quote, its symbol and a reason alongside the
 * message.
 */
package app.ui;

import com.norlanix.quotes.live.Quote;

public class QuoteFailureException extends DownloadException {
	public Quote quote;
	public String symbol;
	public String reason;

	public Quote getQuote() {
		return quote;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getReason() {
		return reason;
	}

	public QuoteFailureException(Quote quote, String symbol, String reason, String message) {
		// Only the message reaches the superclass, so no cause is attached.
		super(message);
		this.quote = quote;
		this.symbol = symbol;
		this.reason = reason;
	}
}
