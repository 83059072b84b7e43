/*
 * Describes a Yahoo! Finance quote source and supplies its configuration keys and default
 * settings. The resource factory is created on the first request and reused afterwards. Its keys
 * carry the YAHOO_LIVEQUOTE names, and getDefaultResourceConfig gives each of them a value.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.LiveQuoteResourceInfo;

import app.ui.ResourceConfig;
import app.ui.ConfigKey;

public class YahooYQLQuoteResourceInfo implements LiveQuoteResourceInfo {
	
	/**
	 * Null until getResourceFactory first runs.
	 */
	private YahooYQLResourceFactory resourceFactory;

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationDescription() {
		return  "Retrieves live quote data from the Yahoo! Finance website. "+
				"The quotes are delayed, usually between 15-20 minutes. " +
				"Quotes are available from most major world stock exchanges.";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationName() {
		return "Yahoo! Finance (website) delayed quotes";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public YahooYQLResourceFactory getResourceFactory() {
		// The first call creates the factory with this info object; later calls return the same
		// instance.
		if (resourceFactory == null) {
			resourceFactory = new YahooYQLResourceFactory(this);
		}

		return resourceFactory;
	}

	// Configuration data
	public static final ConfigKey MODE 						= new ConfigKey("YAHOO_LIVEQUOTE_MODE", String.class);
	/**
	 * Interval and start delay are Integer values, in milliseconds according to the defaults
	 * below.
	 */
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
	

	/**
	 * {@inheritDoc}
	 */
	public ResourceConfig getDefaultResourceConfig() {
		// Each call returns a new config: push mode, a 300000 ms interval, a 1000 ms start delay,
		// a 60000 ms read timeout, a 5000 ms connect timeout, retrieval exceptions off, and a
		// limit of 3.
		ResourceConfig config = new ResourceConfig();
		config.put(MODE, "push");
		config.put(PUSH_INTERVAL, 300000);		 // 5 minutes
		config.put(PUSH_START_DELAY, 1000);		 // 1 seconds
		config.put(SO_TIMEOUT, 60000);			 // 60 seconds
		config.put(CONNECTION_TIMEOUT, 5000); 	 // 5 seconds
		config.put(RETRIEVAL_EXCEPTION, false);
		config.put(RETRIEVAL_EXCEPTION_LIMIT, 3);
		
		return config;
	}

}
