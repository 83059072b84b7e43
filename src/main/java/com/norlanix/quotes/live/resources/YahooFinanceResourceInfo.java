/*
 * Describes the combined Yahoo! Finance and Google Finance source and supplies its configuration
 * keys and default settings. It has the same push, timeout and retrieval-exception keys as the
 * other Yahoo infos, plus a flag for a restart button. The resource factory is created on first
 * request and reused afterwards.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;

import app.ui.ResourceConfig;
import app.ui.ConfigKey;

public class YahooFinanceResourceInfo implements StreamingLiveQuoteResourceInfo {
	
	/**
	 * Null until getResourceFactory first runs.
	 */
	private YahooFinanceResourceFactory resourceFactory;

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationDescription() {
		return  "Retrieves live quote data from Yahoo! Finance, or Google Finance depending on the symbol. "+
				"The quotes from Yahoo! Finance are delayed, but can be real-time from Google Finance for US, Indian and Chinese exchanges. " +
				"Quotes are available from most major world stock exchanges.";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationName() {
		return "Yahoo! Finance / Google Finance";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public YahooFinanceResourceFactory getResourceFactory() {
		// The first call creates the factory with this info object; later calls return the same
		// instance.
		if (this.resourceFactory == null) {
			this.resourceFactory = new YahooFinanceResourceFactory(this);
		}

		return this.resourceFactory;
	}

	/**
	 * The key names are the same strings as in the other Yahoo resource infos.
	 */
	public static final ConfigKey MODE 						= new ConfigKey("YAHOO_LIVEQUOTE_MODE", String.class);
	public static final ConfigKey PUSH_INTERVAL 			= new ConfigKey("YAHOO_LIVEQUOTE_PUSH_INTERVAL", Integer.class);
	public static final ConfigKey PUSH_START_DELAY 			= new ConfigKey("YAHOO_LIVEQUOTE_PUSH_START_DELAY", Integer.class);
	/**
	 * These hold read and connect timeouts in milliseconds.
	 */
	public static final ConfigKey SO_TIMEOUT 				= new ConfigKey("YAHOO_LIVEQUOTE_SO_TIMEOUT", Integer.class);
	public static final ConfigKey CONNECTION_TIMEOUT 		= new ConfigKey("YAHOO_LIVEQUOTE_CONNECTION_TIMEOUT", Integer.class);
	
	/**
	 * The exception flag and its Integer limit default to false and 3.
	 */
	public static final ConfigKey RETRIEVAL_EXCEPTION 		= new ConfigKey("YAHOO_LIVEQUOTE_RETRIEVAL_EXCEPTION", Boolean.class);
	public static final ConfigKey RETRIEVAL_EXCEPTION_LIMIT = new ConfigKey("YAHOO_LIVEQUOTE_RETRIEVAL_EXCEPTION_LIMIT", Integer.class);
	/** Shows a "Restart Now" button in the settings panel. */
	public static final ConfigKey RESTART_BUTTON_ENABLED 	= new ConfigKey("YAHOO_LIVEQUOTE_RESTART_BUTTON_ENABLED", Boolean.class);
	

	/**
	 * {@inheritDoc}
	 */
	public ResourceConfig getDefaultResourceConfig() {
		// Each call returns a new config: push mode, a 300000 ms interval, a 1000 ms start delay,
		// a 60000 ms read timeout, a 5000 ms connect timeout, retrieval exceptions off with a
		// limit of 3, and the restart button disabled.
		ResourceConfig config = new ResourceConfig();
		config.put(MODE, "push");
		config.put(PUSH_INTERVAL, 300000);		 // 5 minutes
		config.put(PUSH_START_DELAY, 1000);		 // 1 seconds
		config.put(SO_TIMEOUT, 60000);			 // 60 seconds
		config.put(CONNECTION_TIMEOUT, 5000); 	 // 5 seconds
		config.put(RETRIEVAL_EXCEPTION, false);
		config.put(RETRIEVAL_EXCEPTION_LIMIT, 3);
		config.put(RESTART_BUTTON_ENABLED, false);
		
		return config;
	}

}
