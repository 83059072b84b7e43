/*
 * Describes the randomized dummy quote source used in testing, and supplies its three
 * configuration keys and their defaults. The resource factory is built on first request and reused
 * afterwards.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;

import app.ui.ResourceConfig;
import app.ui.ConfigKey;

public class RandomizedQuoteResourceInfo implements StreamingLiveQuoteResourceInfo {
	
	private RandomizedResourceFactory resourceFactory;

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationDescription() {
		return  "Get dummy quotes used in testing.";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getImplementationName() {
		return "Randomized Dummy quotes";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public RandomizedResourceFactory getResourceFactory() {
		// The first call creates the factory with this info object; later calls return the same
		// instance.
		if (this.resourceFactory == null) {
			this.resourceFactory = new RandomizedResourceFactory(this);
		}

		return resourceFactory;
	}

	// Configuration data
	public static final ConfigKey MODE 						= new ConfigKey("RANDOM_LIVEQUOTE_MODE", String.class);
	public static final ConfigKey PUSH_INTERVAL 			= new ConfigKey("RANDOM_LIVEQUOTE_PUSH_INTERVAL", Integer.class);
	public static final ConfigKey PUSH_START_DELAY 			= new ConfigKey("RANDOM_LIVEQUOTE_PUSH_START_DELAY", Integer.class);
	

	/**
	 * {@inheritDoc}
	 */
	public ResourceConfig getDefaultResourceConfig() {
		ResourceConfig config = new ResourceConfig();
		// Unlike the network sources, this one defaults to pull mode, with a 5000 ms push interval
		// and a 1000 ms start delay.
		config.put(MODE, "pull");
		config.put(PUSH_INTERVAL, 5000);			 // 5 seconds
		config.put(PUSH_START_DELAY, 1000);		 // 1 seconds
		
		return config;
	}

}
