package app.ui;

public abstract class NewsFeedRetriever extends AbstractReporter implements
		NewsFeedSource {

	protected abstract void fetchItems(String symbol, NewsFeedHandler handler)
			throws HttpException;

	/**
	 * finish always runs. The reported status follows hasErrors, so errors the handler recorded itself
	 * also count as failures.
	 */
	public void fetchNews(String symbol, NewsFeedHandler handler) {
		handler.start();
		try {
			fetchItems(symbol, handler);
		} catch (HttpException httpex) {
			handler.addError(httpex);
		} finally {
			if (handler.hasErrors()) {
				notifyAsync(ConnectionStatus.CONNECTION_ERROR);
			} else {
				notifyAsync(ConnectionStatus.CONNECTION_OK);
			}
			handler.finish();
		}
	}

}
