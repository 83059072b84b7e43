/*
 * Response handler that turns one Google Finance HTTP response into quotes for the listener. It
 * accepts only status 200, has the retriever parse the body, and then has it apply the quotes for
 * the symbols of that batch. It returns nothing; results reach the listener as a side effect.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.LiveQuoteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import app.ui.ResponseHandler;
import app.ui.DownloadException;

/**
 * Each field is fixed at construction, so each handler serves exactly one batch request.
 */
class GoogleResponseHandler implements ResponseHandler {
	final GoogleFinanceQuoteRetriever retriever; 
	final List symbols;
	final LiveQuoteListener listener;
	
	
	GoogleResponseHandler(GoogleFinanceQuoteRetriever googleQuoteRetriever, List toRetrieve, LiveQuoteListener listener) {
		this.retriever = googleQuoteRetriever;
		this.symbols = toRetrieve;
		this.listener = listener;
	}
	
	
	public String parseResponse(int statusCode, InputStream responseStream) throws DownloadException {
		// Any status other than 200 is rejected without reading the body.
		if (statusCode == 200) {
			// Wrap the response stream in a reader
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
			try {
				GoogleLiveQuote[] quotes = this.retriever.parseQuotes(reader);
				// Applies the parsed quotes against this batch's symbols, not the full request
				// list.
				this.retriever.applyQuotes(this.symbols, quotes, this.listener);
				
			} catch (IOException e) {
				// An IOException while parsing is wrapped so callers see only DownloadException.
				throw new DownloadException("Problem parsing JSON from Google Finance.", e);
			}
		} else {
			throw new DownloadException("Got status code of " + statusCode + " from GoogleFinance!");
		}
		
		// The quotes have already gone to the listener, so there is no value to return.
		return null;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object readResponse(int statusCode, InputStream responseStream) throws DownloadException {
		return parseResponse(statusCode, responseStream);
	}
}
