/*
 * When the class initializes, installs the SWT busy-cursor loaders for live quotes and
 * fundamentals into the inherited loader fields. It then exposes the inherited quote lookup as
 * fetchLiveQuote.
 */
package app.ui;

import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.StreamingLiveQuoteService;

public class LiveQuoteService extends QuoteLookup {

	static {
		liveLoader = new LiveDisplay();
		fundamentalsLoader = new FundamentalsDisplay();
	}

	public static Quote fetchLiveQuote(StreamingLiveQuoteService loader,
			String addy, boolean writeFundies) throws HttpException {
		Quote q = QuoteLookup.fetchQuote(loader, addy, writeFundies);
		return q;
	}
}
