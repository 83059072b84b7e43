package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

/**
 * A live quote filled from a JSON quote feed, whose own fields back the getters below.
 */
public interface JsonQuote extends Quote {

	/**
	 * The change since the previous close, in points.
	 */
	Money getChange();

	/**
	 * The change since the previous close, computed from the last trade.
	 */
	Money getChangeAmount();

	Money getHighPrice();

	Money getLowPrice();

	SimpleLiveQuote copyLiveQuote();

	Quote toQuote();
}
