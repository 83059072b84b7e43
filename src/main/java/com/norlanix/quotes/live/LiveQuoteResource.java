package com.norlanix.quotes.live;

import java.util.List;

import app.ui.HttpException;
import app.ui.LiveResource;
import app.ui.Task;

/**
 * A live quote feed that keeps a list of subscribed symbols and delivers their quotes to its
 * listeners, once per start in "pull" mode or periodically in "push" mode.
 */
public interface LiveQuoteResource extends StreamingLiveQuoteService, LiveResource<LiveQuoteListener> {

	/**
	 * The task told when each retrieval starts and finishes and of its errors.
	 */
	void setRetrievalTask(Task task);

	/**
	 * Adds the symbols to the subscription.
	 */
	void subscribe(List<String> symbols);

	void addSymbol(String symbol);

	void removeSymbol(String symbol);

	/**
	 * A copy of the subscribed symbols.
	 */
	List<String> getSymbols();

	/**
	 * Retrieves the symbols once, on a background thread, into the given listener.
	 */
	void retrieve(List<String> symbols, LiveQuoteListener listener);

	/**
	 * Starts delivering quotes; false when the settings are incomplete.
	 */
	boolean start() throws HttpException;

	void stop() throws HttpException;

	/**
	 * Drops all subscribed symbols.
	 */
	void reset();
}
