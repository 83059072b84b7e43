package com.norlanix.quotes.live.resources;

import java.util.Date;
import java.util.List;
import java.util.Random;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.SimpleLiveQuote;

/**
 * Made-up quotes for testing, without any connection. Each symbol keeps a base price drawn from
 * its name, and every retrieval moves it by up to 2% either way.
 */
public class RandomizedQuoteResource extends PushLiveQuoteResource {

	private final Random random = new Random();

	@Override
	protected void doRetrieve(List<String> symbols, LiveQuoteListener listener) {
		for (String symbol : symbols) {
			// A base price between 10 and 210 that stays the same for a symbol.
			double previousClose = 10 + Math.abs(symbol.hashCode() % 20000) / 100.0;
			double last = previousClose * (1 + (random.nextDouble() - 0.5) * 0.04);
			double high = Math.max(last, previousClose);
			double low = Math.min(last, previousClose);
			SimpleLiveQuote quote = new SimpleLiveQuote(symbol, symbol, "", new Money(last), new Date(), 100,
					new Money(last - previousClose), new Money((last - previousClose) * 100 / previousClose),
					1000 + random.nextInt(100000), new Money(previousClose), new Money(previousClose),
					new Money(high), new Money(low), new Money(last), 100, new Money(last), 100);
			quote.setValidSymbol(true);
			quote.setProvider(DataProvider.NONE);
			listener.onQuote(quote);
		}
	}
}
