/*
 * Supplies the Google-specific hooks of the RSS fetcher base: it builds the company news query
 * URL, names the data source and unescapes apostrophes in text.
 */
package app.ui;

import java.net.URL;

import com.norlanix.base.DataProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link RssFeedFetcher} that supports building URLs for
 * retrieving RSS news items from Google Finance.
 */
public class GoogleRssFetcher extends RssFeedFetcher {
    private static final Logger log = LoggerFactory.getLogger(GoogleRssFetcher.class);

    /**
     * Every item is accepted; nothing is checked or thrown here.
     */
    @Override
    protected void onItem(String symbol, String item) {
        // do nothing.
    }

    @Override
    protected URL buildUrl(String query) throws HttpException {
    	// The query is encoded so characters such as & or spaces stay inside the q parameter.
    	URL url = UrlBuilder.createUrl("http", "www.google.com", "/finance/company_news?q=" 
    			+ UrlBuilder.encode(query) + "&output=rss");
        log.trace("GF-Rss: {}",  url.toString());
    	return url;
    }

    @Override
    protected String getSource() {
        return DataProvider.GOOGLE.toString();
    }

    @Override
    protected String cleanText(String text) {
        // Runs the base cleanup first, then turns each &#39; entity into an apostrophe.
        return super.cleanText(text)
                .replaceAll("&#39;", "'");
    }

}
