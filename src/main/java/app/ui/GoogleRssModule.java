package app.ui;

/**
 * Marker for the Google Finance RSS news feed.
 */
public class GoogleRssModule implements NewsFeedMarker {
}
