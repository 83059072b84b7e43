/*
 * Fetches live quotes from the Google Finance info endpoint in batches and hands each parsed quote
 * to a listener. doRetrieve splits the symbols into chunks of at most 40, and fetchBatch sends one
 * HTTP request per chunk through HttpClient with a GoogleResponseHandler. That handler calls back
 * into parseQuotes and then applyQuotes on this same instance, so quotes reach the listener while
 * the request is still being handled.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.LiveQuoteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.ReaderUtils;
import app.ui.HttpException;
import app.ui.HttpClient;
import app.ui.UrlBuilder;
import app.ui.BaseHttpRequest;
import app.ui.ResourceConfig;
import app.ui.ExchangeMaps;
import app.ui.DateAdapter;
import app.ui.MoneyAdapter;
import app.ui.StringAdapter;

public class GoogleFinanceQuoteRetriever extends BaseLiveQuoteResource {
	
	static final private Logger LOG2 = LoggerFactory.getLogger(GoogleFinanceQuoteRetriever.class);

	
	@Override
	public void setConfig(ResourceConfig config) {
		super.setConfig(config);
	}

	
	@Override
	protected void doRetrieve(List<String> to_retrieve, LiveQuoteListener listener) throws HttpException {
		// Upper bound on symbols per request; for 100 symbols the loop sends 0-40 and 40-80, then
		// the tail call sends 80-100.
		int retrieve_chunk_size = 40;
		int current_offset = 0;
		
		if (to_retrieve.size() <= retrieve_chunk_size) {
			fetchBatch(to_retrieve, listener);

		} else {
			// The strict < leaves the last chunk to the call below, so that chunk is never empty:
			// with 80 symbols the loop sends 0-40, stops at offset 40, and the tail sends 40-80.
			while (current_offset + retrieve_chunk_size < to_retrieve.size()) {
				fetchBatch(to_retrieve.subList(current_offset, current_offset + retrieve_chunk_size), listener);
				current_offset = current_offset + retrieve_chunk_size;
			}

			fetchBatch(to_retrieve.subList(current_offset, to_retrieve.size()), listener);
		}
	}

	
	protected void fetchBatch(List<String> to_retrieve, LiveQuoteListener listener) throws HttpException {
		// buildQuery would throw on an empty list, because it reads the character at index -1.
		if (to_retrieve.isEmpty()) {
			return;
		}

		String symbols = buildQuery(to_retrieve);
		URL url = UrlBuilder.createUrl("http", 
				"www.google.com", 
				"/finance/info?infotype=infoquoteall&q=" + symbols);
		
		BaseHttpRequest request = new BaseHttpRequest(url);
		// Timeouts are in milliseconds: 60 s to read, 5 s to connect.
		request.setReadTimeout(60000);
		request.setConnectTimeout(5000);
		
		request.setUserAgent(UrlBuilder.getUserAgent());
		request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
		request.addHeader("Referer", "http://www.google.com/finance");
		
		// The handler parses and delivers the quotes, and throws DownloadException on a non-200
		// status or a parse failure.
		HttpClient.execute(request, new GoogleResponseHandler(this, to_retrieve, listener));
	}

	
	protected String buildQuery(List<String> to_retrieve) {
		StringBuilder query = new StringBuilder();

		for (Iterator<String> iter = to_retrieve.iterator(); iter.hasNext();) {
			String symbol = iter.next();
			// Each symbol is mapped here and mapped back with mapIndexSymbolBack in applyQuotes.
			query.append(ExchangeMaps.mapIndexSymbol(symbol));
			query.append(',');
		}

		// Drops the trailing comma the loop leaves, so A and B become "A,B" before encoding.
		if (query.charAt(query.length() - 1) == ',') {
			query.deleteCharAt(query.length() - 1);
		}

		return UrlBuilder.encode(query.toString());
	}

	
	protected GoogleLiveQuote[] parseQuotes(BufferedReader reader) throws IOException {
		// Move reader past any junk at the start of the stream
		{
			char[] oneChar = new char[1];
			// Skips leading characters up to the first '['; marking before each one-character read
			// lets reset step back, so Gson still sees the '[' that opens the array.
			reader.mark(1);
			
			while (reader.read(oneChar) != -1) {
				if (oneChar[0] == '[') {
					reader.reset(); //set cursor before [
					break;
				}

				reader.mark(1);
			}
		}
		
		// Create a Gson
		GsonBuilder sb = new GsonBuilder();
		sb.registerTypeAdapter(Date.class, new DateAdapter());
		sb.registerTypeAdapter(Money.class, new MoneyAdapter());
		sb.registerTypeAdapter(String.class,  new StringAdapter());
		Gson ser = sb.create();

		// Parse the JSON array using the Gson
		GoogleLiveQuote[] records = null;
		
		// Run Reader through buffering-stream to generate trace logging.
		if (LOG2.isTraceEnabled()) {
			// A reader can be consumed only once, so for tracing the whole body is read into a
			// string, logged, and then parsed from that string.
			String jsonText = ReaderUtils.readFully(reader);
			// Remove extra whitespace, CR/LF, etc. from the logged text
			String loggedText = jsonText.replaceAll("\\r|\\n", "");
			// Only the logged copy is compacted; jsonText is parsed unchanged.
			loggedText = loggedText.replaceAll("[ ]?:[ ]?", ":");

			LOG2.trace(loggedText); 		
			records = ser.fromJson(new StringReader(jsonText), GoogleLiveQuote[].class);
		} else {
			records = ser.fromJson(reader, GoogleLiveQuote[].class);
		}

		return records;
	}
	
	
	protected void applyQuotes(List<String> toRetrieve, GoogleLiveQuote[] quotes, LiveQuoteListener listener) {
		Map needsSymbols = new HashMap();

		for (Iterator<String> iter = toRetrieve.iterator(); iter.hasNext();) {
			String symbol = iter.next();
			needsSymbols.put(symbol, symbol);
		}

		// Deliver quotes to listener
		for (int i = 0, l = quotes.length; i < l; i++) {
			GoogleLiveQuote quoteImpl = quotes[i];

			// The qualified form, such as X:ABC, is kept for the ExchangeMaps record even after
			// the symbol is rewritten below.
			String originalSymbol = quoteImpl.getQualifiedSymbol();
			// Use the qualified symbol when that is what was requested
			if (needsSymbols.containsKey(quoteImpl.getQualifiedSymbol())) {
				quoteImpl.setSymbol(quoteImpl.getQualifiedSymbol());
				
			} else {
				// Try alternative forms of the symbol
				String alternativeSymbol = ExchangeMaps.mapIndexSymbolBack(quoteImpl.getSymbol());
				if (needsSymbols.containsKey(alternativeSymbol)) quoteImpl.setSymbol(alternativeSymbol);
			}
			
			// Each returned quote is flagged valid, whether or not its symbol matched.
			quoteImpl.setValidSymbol(true);
			
			// Store the symbol to id mapping
			ExchangeMaps.putSymbol(quoteImpl.getSymbol(), originalSymbol, quoteImpl.getId());
			
			listener.onQuote(quoteImpl);
		}
	}
}
