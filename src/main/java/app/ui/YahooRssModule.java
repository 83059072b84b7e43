package app.ui;

/**
 * Marker for the Yahoo! Finance RSS news feed.
 */
public class YahooRssModule implements NewsFeedMarker {
}
