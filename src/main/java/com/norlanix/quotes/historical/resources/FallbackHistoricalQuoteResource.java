/*
 * Fetches historical quotes for one symbol by choosing up to two source fetchers from the symbol's
 * kind. It falls back to the second source when the first fails with an HttpException. The
 * constructor builds five fetchers from their info classes' factories. setConfig and addListener
 * pass the same config and listener to this object and to each fetcher, so all sources share them.
 * doFetch routes currency pairs, exchange symbols, option symbols and all other symbols, and each
 * source writes its results straight into the caller's sink.
 */
package com.norlanix.quotes.historical.resources;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.CurrencyPairs;
import app.ui.ExceptionUtils;
import app.ui.ExchangeMaps;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteConnListener;
import app.ui.QuoteException;
import app.ui.ResourceConfig;
import app.ui.YahooUrls;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Historical quote source that queries several historical quote sources in order,
 * falling back to the next one when a source fails.
 */
public class FallbackHistoricalQuoteResource extends AbstractQuoteFetcher {
	
	private final static Logger log = LoggerFactory.getLogger(FallbackHistoricalQuoteResource.class);
	
	/**
	 * Each fetcher is created once in the constructor and reused by every doFetch call, whichever
	 * branch it takes.
	 */
	YahooCsvHistory yahooCsvResource;
	GoogleFinanceQuoteFetcher googleCsvResource;
	YahooChartHistory yahooChartapiResource;
	DukascopyQuoteFetcher dukascopyResource;
	GoogleFinanceHistory googleGetpricesResource;
	
	public FallbackHistoricalQuoteResource() {
		this.yahooCsvResource = new YahooCSVHistoricalQuoteResourceInfo().getResourceFactory().create();
		this.googleCsvResource = new GoogleCSVHistoricalQuoteResourceInfo().getResourceFactory().create();
		this.yahooChartapiResource = new YahooChartapiHistoricalQuoteResourceInfo().getResourceFactory().create();
		this.dukascopyResource = new DukascopyHistoricalCurrencyQuoteResourceInfo().getResourceFactory().create();
		this.googleGetpricesResource = new GoogleGetpricesHistoricalQuoteResourceInfo().getResourceFactory().create();
	}
	
	
	@Override
	public void setConfig(final ResourceConfig conf) {
		// The super call keeps this fetcher's own config in step with its sources. A source added
		// to the fields must also be wired here and in addListener, or it will run without the
		// shared config and listeners.
		super.setConfig(conf);
		yahooCsvResource.setConfig(conf);
		googleCsvResource.setConfig(conf);
		yahooChartapiResource.setConfig(conf);
		dukascopyResource.setConfig(conf);
		googleGetpricesResource.setConfig(conf);
	}
	
	@Override
	public void addListener(final QuoteConnListener listener) {
		super.addListener(listener);
		yahooCsvResource.addListener(listener);
		googleCsvResource.addListener(listener);
		yahooChartapiResource.addListener(listener);
		dukascopyResource.addListener(listener);
		googleGetpricesResource.addListener(listener);
	}

	@Override
	protected void doFetch(final String symbol, final Date startDate, final Date endDate, final HistoricalQuoteSink consumer) throws HttpException {
		// currency pairs try YF Chartapi, then Dukascopy; exchange symbols try GF Getprices, then
		// GF CSV; all other symbols try YF Chartapi, then YF CSV
		if (CurrencyPairs.isCurrencyPair(symbol)) {
			// QuoteException and NotFoundException are caught before HttpException, so they go
			// straight to the caller and never trigger the fallback.
			try {
				yahooChartapiResource.doFetch(symbol, startDate, endDate, consumer);
			} catch (final QuoteException | NotFoundException e) {
				throw e;
			} catch (final HttpException e) {
				// A Dukascopy failure goes straight to the caller.
				log.warn("Couldn't get historical quotes from YF Chartapi: {}", ExceptionUtils.getStackTrace(e));
				// The Chartapi exception is only logged and not chained, so the caller sees only
				// what Dukascopy does.
				dukascopyResource.doFetch(symbol, startDate, endDate, consumer);
			}
		} else if (ExchangeMaps.hasSymbol(symbol) || ExchangeMaps.isSpecialSymbol(symbol)) {
			// gotResult records that a source returned normally. lastException keeps the first
			// source's failure so it can be thrown if both sources fail.
			boolean gotResult = false;
			HttpException lastException = null;
			try {
				googleGetpricesResource.doFetch(symbol, startDate, endDate, consumer);
				gotResult = true;
			} catch (final QuoteException | NotFoundException e) {
				throw e;
			} catch (final HttpException e) {
				lastException = e;
				log.warn("Couldn't get historical quotes from GF Getprices: {}", ExceptionUtils.getStackTrace(e));
			}
			if (gotResult) {
				// already got the result
				return;
			}

			// This point is reached only after Getprices threw an HttpException, so lastException
			// is non-null from here on.
			try {
				googleCsvResource.doFetch(symbol, startDate, endDate, consumer);
				gotResult = true;
			} catch (final QuoteException | NotFoundException e) {
				throw e;
			} catch (final HttpException e) {
				log.warn("Couldn't get historical quotes from GF CSV: {}", ExceptionUtils.getStackTrace(e));
			}
			if (gotResult) {
				// already got the result
				return;
			}
			
			// Both sources failed. The GF Getprices exception is thrown, while the GF CSV
			// exception is only logged.
			throw lastException;
		} else if (YahooUrls.isOptionSymbol(symbol)) {
			// This is checked after currency pairs and exchange symbols, so an option symbol is
			// rejected without querying any source.
			throw new NotFoundException("Historical quotes are not available for options.");
		} else {
			// This follows the same two-step pattern as the exchange branch, with YF Chartapi
			// first and YF CSV second.
			boolean gotResult = false;
			HttpException lastException = null;
			try {
				yahooChartapiResource.doFetch(symbol, startDate, endDate, consumer);
				gotResult = true;
			} catch (final QuoteException | NotFoundException e) {
				throw e;
			} catch (final HttpException e) {
				lastException = e;
				log.warn("Couldn't get historical quotes from YF Chartapi: {}", ExceptionUtils.getStackTrace(e));
			}
			if (gotResult) {
				// already got the result
				return;
			}

			try {
				yahooCsvResource.doFetch(symbol, startDate, endDate, consumer);
				gotResult = true;
			} catch (final QuoteException | NotFoundException e) {
				throw e;
			} catch (final HttpException e) {
				log.warn("Couldn't get historical quotes from YF CSV: {}", ExceptionUtils.getStackTrace(e));
			}
			if (gotResult) {
				// already got the result
				return;
			}

			// The YF Chartapi failure is thrown here, and the YF CSV failure appears only in the
			// log.
			throw lastException;
		}
		
	}
	
}
