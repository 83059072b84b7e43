package app.ui;

/**
 * NewsFeedRetriever calls start before fetching and end afterwards, and reports failures through
 * onError.
 */
public interface NewsFeedHandler extends Task {

	void onItem(NewsFeedItem item);
}
