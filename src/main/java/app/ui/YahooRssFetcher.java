/*
 * Supplies the Yahoo-specific hooks of the RSS fetcher base: it builds the headline URL from
 * YahooUrls, names the source and rejects items reporting a missing feed.
 */
package app.ui;

import java.net.URL;

import com.norlanix.base.DataProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link RssFeedFetcher} that supports building URLs for
 * retrieving RSS news items from Yahoo! Finance.
 */
public class YahooRssFetcher extends RssFeedFetcher {
    private static final Logger log = LoggerFactory.getLogger(YahooRssFetcher.class);

	@Override
	protected void onItem(String symbol, String item) throws NotFoundException {
		// Text ending in this message means no feed exists for the symbol, so the fetch fails with
		// NotFoundException naming it.
		if (item.endsWith("RSS feed not found")) {
			throw new NotFoundException("No Yahoo! Finance RSS feed for " + symbol);
		}
	}
	
	@Override
	protected URL buildUrl(String query) throws HttpException {
		String path = YahooUrls.headlinePath(query);
		URL url = UrlBuilder.createUrl("http", YahooUrls.financeHost(), path);
	    log.trace("YF-Rss: {}", url.toString());
		return url;
	}

	@Override
	protected String getSource() {
		return DataProvider.YAHOO.toString();
	}

}
