package app.ui;

import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

/**
 * A live quote filled from a JSON quote feed, whose own fields back the Quote getters.
 */
public interface JsonQuote extends Quote {

	SimpleLiveQuote copyLiveQuote();

	Quote toQuote();
}
