package com.norlanix.quotes.live.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.LiveQuoteResource;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;

import app.ui.ConfigKey;
import app.ui.HttpException;
import app.ui.ResourceConfig;
import app.ui.Task;

/**
 * A live quote feed over a pull-only source. It keeps the subscribed symbols and, in "push" mode,
 * retrieves them on a timer every PUSH_INTERVAL milliseconds after PUSH_START_DELAY; in "pull"
 * mode each start retrieves them once. The mode, interval and delay keys are those of the
 * resource info the factory binds.
 */
public abstract class PushLiveQuoteResource extends BaseLiveQuoteResource implements LiveQuoteResource {

	static final Logger LOG = LoggerFactory.getLogger(PushLiveQuoteResource.class);

	StreamingLiveQuoteResourceInfo resourceInfo;
	private ConfigKey modeKey;
	private ConfigKey intervalKey;
	private ConfigKey startDelayKey;

	private final List<String> symbols = new ArrayList<>();
	private final List<LiveQuoteListener> quoteListeners = new ArrayList<>();
	private Task retrievalTask;
	private Timer timer;

	/**
	 * Passes each quote to every quote listener, and the retrieval's start, finish and errors to
	 * the retrieval task.
	 */
	final LiveQuoteListener listener = new LiveQuoteListener() {

		@Override
		public String getName() {
			return retrievalTask != null ? retrievalTask.getName() : resourceInfo.getImplementationName();
		}

		@Override
		public void start() {
			if (retrievalTask != null) {
				retrievalTask.start();
			}
		}

		@Override
		public void finish() {
			if (retrievalTask != null) {
				retrievalTask.finish();
			}
		}

		@Override
		public void addError(HttpException e) {
			if (retrievalTask != null) {
				retrievalTask.addError(e);
			}
		}

		@Override
		public boolean hasErrors() {
			return retrievalTask != null && retrievalTask.hasErrors();
		}

		@Override
		public void onQuote(Quote quote) {
			for (LiveQuoteListener l : new ArrayList<>(quoteListeners)) {
				l.onQuote(quote);
			}
		}
	};

	/**
	 * Binds the info this feed belongs to and the keys of its mode, push interval and start delay.
	 */
	public void bind(StreamingLiveQuoteResourceInfo info, ConfigKey mode, ConfigKey interval, ConfigKey startDelay) {
		this.resourceInfo = info;
		this.modeKey = mode;
		this.intervalKey = interval;
		this.startDelayKey = startDelay;
	}

	@Override
	public ResourceConfig createConfig() {
		return new ResourceConfig(config);
	}

	@Override
	public void configure(ResourceConfig config) {
		setConfig(config);
	}

	@Override
	public void addQuoteListener(LiveQuoteListener quoteListener) {
		quoteListeners.add(quoteListener);
	}

	@Override
	public void setRetrievalTask(Task task) {
		this.retrievalTask = task;
	}

	/**
	 * A pushing feed retrieves the symbols at once, so a restart (Refresh All) shows fresh quotes
	 * without waiting for the next push.
	 */
	@Override
	public synchronized void subscribe(List<String> newSymbols) {
		for (String symbol : newSymbols) {
			addSymbol(symbol);
		}
		if (timer != null) {
			retrieve(getSymbols(), listener);
		}
	}

	@Override
	public synchronized void addSymbol(String symbol) {
		if (!symbols.contains(symbol)) {
			symbols.add(symbol);
		}
	}

	@Override
	public synchronized void removeSymbol(String symbol) {
		symbols.remove(symbol);
	}

	@Override
	public synchronized List<String> getSymbols() {
		return new ArrayList<>(symbols);
	}

	@Override
	public synchronized void reset() {
		symbols.clear();
	}

	@Override
	public void retrieve(List<String> toRetrieve, LiveQuoteListener quoteListener) {
		new Thread(new RetrieveRunnable(this, toRetrieve, quoteListener), quoteListener.getName()).start();
	}

	/**
	 * True when the mode is "pull", or "push" with a start delay and a positive interval.
	 */
	public boolean isConfigured() {
		return validateConfig((String) config.get(modeKey), (Integer) config.get(startDelayKey),
				(Integer) config.get(intervalKey));
	}

	protected boolean validateConfig(String mode, Integer startDelay, Integer interval) {
		if ("pull".equals(mode)) {
			return true;
		}
		return "push".equals(mode) && startDelay != null && startDelay >= 0 && interval != null && interval > 0;
	}

	/**
	 * In "push" mode starts the timer, otherwise retrieves the symbols once. Incomplete settings
	 * give false and start nothing.
	 */
	@Override
	public synchronized boolean start() throws HttpException {
		if (!isConfigured()) {
			LOG.debug("{} is not configured: {}", getClass().getSimpleName(), config);
			return false;
		}
		stop();
		if ("push".equals(config.get(modeKey))) {
			timer = new Timer(resourceInfo.getImplementationName(), true);
			Integer startDelay = config.get(startDelayKey);
			Integer interval = config.get(intervalKey);
			timer.schedule(new QuotePushTask(this), startDelay, interval);
		} else {
			retrieve(getSymbols(), listener);
		}
		return true;
	}

	@Override
	public synchronized void stop() throws HttpException {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
