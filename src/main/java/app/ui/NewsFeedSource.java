package app.ui;

/**
 * Source of data to populate a news feed.
 * 
 */
public interface NewsFeedSource extends Reporter {
}
