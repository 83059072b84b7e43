package app.ui;

public abstract class NewsFeedRetriever extends AbstractReporter implements
		NewsFeedSource {

	protected abstract void fetchItems(String symbol, NewsFeedHandler handler)
			throws HttpException;

	/**
	 * end always runs. The reported status follows hasError, so errors the handler recorded itself
	 * also count as failures.
	 */
	public void fetchNews(String symbol, NewsFeedHandler handler) {
		handler.start();
		try {
			fetchItems(symbol, handler);
		} catch (HttpException httpex) {
			handler.onError(httpex);
		} finally {
			if (handler.hasError()) {
				notifyAsync(ConnectionStatus.CONNECTION_ERROR);
			} else {
				notifyAsync(ConnectionStatus.CONNECTION_OK);
			}
			handler.end();
		}
	}

}
