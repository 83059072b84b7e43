/*
 * Runnable that passes its symbol and handler to retriever.fetchNews.
 */
package app.ui;

class NewsFeedRetrieveTask implements Runnable {

	String symbol;
	NewsFeedHandler handler;
	NewsFeedRetriever retriever;

	@Override
	public void run() {
		retriever.fetchNews(symbol, handler);
	}

}
