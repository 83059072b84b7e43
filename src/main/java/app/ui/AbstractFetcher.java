package app.ui;

public abstract class AbstractFetcher 
	extends AbstractReporter
	implements QuoteExtension {

	public abstract int getLookbackDays(Period period);
	
	protected abstract void fetchData(String source, Period period, QuoteSink callback) throws HttpException;
	
	/**
	 * start and finish always bracket the fetch. Status follows callback.hasErrors, so failures
	 * recorded inside fetchData count too, not only a thrown HttpException.
	 */
	public void fetchAndUpdate(String symbol, Period period, QuoteSink callback) {
		callback.start();
		try {
			callback.setSequence(getLookbackDays(period));
			fetchData(symbol, period, callback);
		} catch (HttpException ex) {
			callback.addError(ex);
		} finally {
			if (callback.hasErrors()) {
				notifyAsync(ConnectionStatus.CONNECTION_ERROR);
			} else {
				notifyAsync(ConnectionStatus.CONNECTION_OK);
			}
			callback.finish();
		}
	}
}
