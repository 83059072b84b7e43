/*
 * Turns the HTTP status and body of a Yahoo Finance Chartapi historical request into a Date
 * result. Successful bodies go to the owning YahooChartHistory, which parses them into the sink.
 * The constructor captures the request's symbol, date range and sink for that call.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import app.ui.DownloadException;
import app.ui.NotFoundException;
import app.ui.ResponseHandler;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

class YahooChartapiResponseHandler implements ResponseHandler<Date> {

	final String symbol;
	final Date startDate;
	final Date endDate;
	final HistoricalQuoteSink consumer;
	final YahooChartHistory owner;
	
	YahooChartapiResponseHandler(YahooChartHistory owner, String symbol, Date startDate, Date endDate, HistoricalQuoteSink consumer) {
		this.owner = owner;
		this.symbol = symbol;
		this.startDate = startDate;
		this.endDate = endDate;
		this.consumer = consumer;
	}
	
	/**
	 * Only status 200 is parsed. A 404 becomes a NotFoundException, and every other code,
	 * including other 2xx codes, becomes a DownloadException that names the code and symbol.
	 */
	public Date parseResponse(int statusCode, InputStream inputStream) throws DownloadException {
		switch (statusCode) {
		case 404:
			throw new NotFoundException("Got status code of 404 from YahooFinance CharAPI for " + symbol);
		case 200:
			// An InputStreamReader created without a charset decodes the body with the platform
			// default.
			final BufferedReader responseReader = new BufferedReader(new InputStreamReader(inputStream));
			// The returned Date is whatever the owner's parser yields; this handler adds nothing
			// to it.
			return owner.parseResponse(symbol, startDate, endDate, responseReader, consumer);

		default:
			throw new DownloadException("Got status code of " + statusCode + " from YahooFinance ChartAPI for " + symbol);
		}
	}

	@Override
	public Date readResponse(int statusCode, InputStream inputStream) throws DownloadException {
		// This just delegates, so both entry points behave the same.
		return parseResponse(statusCode, inputStream);
	}
	
}
