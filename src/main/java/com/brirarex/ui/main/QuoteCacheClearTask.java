/*
 * Timer task, run daily by BackgroundTaskScheduler, that empties both the historical quote cache
 * and the live quote service cache.
 */
package com.brirarex.ui.main;

import java.util.TimerTask;

import app.ui.LiveQuoteService;
import app.ui.QuoteCache;

/**
 * Manages cleaning up historical quote cache.
 */
class QuoteCacheClearTask extends TimerTask {

	final BackgroundTaskScheduler owner;

	QuoteCacheClearTask( BackgroundTaskScheduler owner ) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		BackgroundTaskScheduler.logger.info( "Clearing HistoricalQuote quote cache." );
		// Both caches are cleared on every run, so the following lookups fetch fresh data.
		QuoteCache.clearQuoteCache();
		LiveQuoteService.clearCache();
	}
}
