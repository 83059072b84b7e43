package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;

/**
 * A fundamentals quote read from a provider's page, whose price, change and share count derive
 * from the raw amounts on the page.
 */
public interface ProviderQuote {

	/**
	 * The amount as a whole number, such as the share count.
	 */
	Long getAmountLong();

	Money getChangePercent();

	Money getChangeAmount();

	Money getPrice();

	/**
	 * A copy of this quote.
	 */
	FundamentalsQuote copyAsQuote();
}
