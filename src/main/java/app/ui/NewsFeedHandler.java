package app.ui;

/**
 * NewsFeedRetriever calls start before fetching and finish afterwards, and reports failures through
 * addError.
 */
public interface NewsFeedHandler extends Task {

	void onItem(NewsFeedItem item);
}
