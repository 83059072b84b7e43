package app.ui;

/**
 * A news feed item.
 *
 */
public interface NewsFeedItem {

}
