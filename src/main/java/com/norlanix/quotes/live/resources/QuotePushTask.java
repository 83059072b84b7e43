/*
 * TimerTask that, on each run, logs the owner's current symbols and then calls the owner's
 * subscribe with those symbols and the owner's listener, so each timer tick performs one full
 * retrieval on the timer thread.
 */
package com.norlanix.quotes.live.resources;

import java.util.TimerTask;

import app.ui.ListFormatter;

class QuotePushTask extends TimerTask {

	final PushLiveQuoteResource owner;

	QuotePushTask(PushLiveQuoteResource abstractLiveQuoteResource) {
		super();
		this.owner = abstractLiveQuoteResource;
	}

	@Override
	public void run() {
		PushLiveQuoteResource.LOG.debug("Quote push for {} -> {}", this.owner.resourceInfo.getImplementationName(), ListFormatter.format(this.owner.getSymbols()));
		owner.subscribe(owner.getSymbols(), this.owner.listener);
	}
}
