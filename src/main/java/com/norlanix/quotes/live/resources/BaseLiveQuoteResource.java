package com.norlanix.quotes.live.resources;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.StreamingLiveQuoteService;

import app.ui.ExceptionUtils;
import app.ui.HttpException;
import app.ui.ConnectionStatus;
import app.ui.SymbolErrorListener;
import app.ui.AbstractReporter;

/**
 * Base for quote sources. Each subscribe call runs one retrieval and reports connection status.
 */
public abstract class BaseLiveQuoteResource extends AbstractReporter  implements StreamingLiveQuoteService {
			
	static final private Logger LOG = LoggerFactory.getLogger(BaseLiveQuoteResource.class);

	
	@Override
	public void subscribe(List<String> symbols, LiveQuoteListener listener) {
		// The listener is started before retrieving, and finish() in finally runs even when
		// retrieval throws.
		listener.start();
		try {
			// A null or empty list skips retrieval but still reports CONNECTION_OK.
			if (symbols != null && symbols.size() > 0) {
				doRetrieve(symbols, listener);
			}
			
		} catch (HttpException e) {
			listener.addError(e);

			LOG.trace("{} exception: {}", getClass().getSimpleName(),
					ExceptionUtils.describe(e));

		} finally {
			// Status comes from the listener, so any error it holds counts, not only the
			// HttpException caught above.
			if (listener.hasErrors()) {
				notifyAsync(ConnectionStatus.CONNECTION_ERROR);
			} else {
				notifyAsync(ConnectionStatus.CONNECTION_OK);
			}
			
			listener.finish();
		}
	}

	
	protected abstract void doRetrieve(List<String> toRetrieve, LiveQuoteListener listener) throws HttpException;
	

	@Override
	public void unsubscribe(List<String> symbols, LiveQuoteListener listener) {
		// Runs the retrieval on its own thread
		new Thread(new RetrieveRunnable(this, symbols, listener), listener.getName()).start();
	}
	
	
	/**
	 * Sources that detect changed symbols keep this listener; the others ignore it.
	 */
	public void addListener(SymbolErrorListener listener) {
	}

}
