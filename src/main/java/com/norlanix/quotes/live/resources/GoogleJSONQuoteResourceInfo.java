/*
 * Describes the Google Finance JSON quote source and supplies its configuration keys and default
 * settings. It builds its resource factory lazily and reuses it afterwards. The ConfigKey
 * constants name the settings, and getDefaultResourceConfig fills each of them.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.LiveQuoteResourceInfo;

import app.ui.ResourceConfig;
import app.ui.ConfigKey;

public class GoogleJSONQuoteResourceInfo implements LiveQuoteResourceInfo {
	
	/**
	 * Created on the first getResourceFactory call and returned unchanged after that.
	 */
	private GoogleJSONResourceFactory resourceFactory;

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationDescription() {
		return  "Retrieves live quote data from the Google Finance JSON quote server. "+
				"The quotes are real-time for US exchanges, otherwise delayed between 15-20 minutes. "+
				"Quotes are available from many major world stock exchanges.";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationName() {
		return "Google Finance (JSON only) delayed quotes";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public GoogleJSONResourceFactory getResourceFactory() {
		// The first call creates the factory and passes this info object to it; later calls return
		// the same instance.
		if (this.resourceFactory == null) {
			this.resourceFactory = new GoogleJSONResourceFactory(this);
		}

		return resourceFactory;
	}

	// Configuration data
	public static final ConfigKey MODE 						= new ConfigKey("GOOGLE_LIVEQUOTE_MODE", String.class);
	/**
	 * Interval and start delay are Integer values; the defaults below treat them as milliseconds.
	 */
	public static final ConfigKey PUSH_INTERVAL 			= new ConfigKey("GOOGLE_LIVEQUOTE_PUSH_INTERVAL", Integer.class);
	public static final ConfigKey PUSH_START_DELAY 			= new ConfigKey("GOOGLE_LIVEQUOTE_PUSH_START_DELAY", Integer.class);
	/**
	 * These hold socket-read and connect timeouts as Integer values.
	 */
	public static final ConfigKey SO_TIMEOUT 				= new ConfigKey("GOOGLE_LIVEQUOTE_SO_TIMEOUT", Integer.class);
	public static final ConfigKey CONNECTION_TIMEOUT 		= new ConfigKey("GOOGLE_LIVEQUOTE_CONNECTION_TIMEOUT", Integer.class);
	
	/**
	 * The flag and its Integer limit default to false and 3.
	 */
	public static final ConfigKey RETRIEVAL_EXCEPTION 		= new ConfigKey("GOOGLE_LIVEQUOTE_RETRIEVAL_EXCEPTION", Boolean.class);
	public static final ConfigKey RETRIEVAL_EXCEPTION_LIMIT = new ConfigKey("GOOGLE_LIVEQUOTE_RETRIEVAL_EXCEPTION_LIMIT", Integer.class);
	

	/**
	 * {@inheritDoc}
	 */
	public ResourceConfig getDefaultResourceConfig() {
		// Each call returns a new config holding every key: push mode, a 300000 ms interval, a
		// 1000 ms start delay, a 60000 ms read timeout, a 5000 ms connect timeout, and retrieval
		// exceptions off with a limit of 3.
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
