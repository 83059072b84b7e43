package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

import java.util.List;

/**
 * A portfolio model that provides currency values as adjusted to the
 * portfolio base currency.
 */
public class HistoricalHolding extends PortfolioModel {

	/**
	 * Create the view for the adjusted base values.
	 * @return a new converted position summary
	 */
	@Override
	protected PositionSummary createHoldingsView() {
		// The view is converted, so totals use each position's display rate instead of its
		// exchange rate.
		return new ConvertedPositionSummary(this);
	}
	
	@Override
	public void addAll(List<Security> list) {
		super.addAll(list);
		// Link each security to this portfolio as its totals, the one its percentages of the
		// totals are taken of; its own portfolio stays the one holding its transactions.
		for(Security security : list)
			security.setBenchmark(this);
	}

	/**
	 * Return true if cash is included in the current total position amount.
	 * This historical holding always includes cash.
	 * @return whether cash should be added in the totaling position
	 */
	@Override
	public boolean isIncludeCash() {
		// Always true, so PositionSummary.reset always seeds the realized gain with cash.
		return true;
	}
	
	/**
	 * Convert a value of a position by its display rate.
	 * @param position the position to convert
	 * @param value the value to convert
	 * @return the converted value
	 */
	@Override
	protected Money convertAmount(Security position, Money value) {
		return value.multiply(position.getDisplayRate());
	}
	
	/**
	 * Convert the amount by the portfolio's exchange rate.
	 * @param value the value to convert
	 * @return the converted amount
	 */
	@Override
	protected Money convertToBase(Money value) {
		return value.multiply(getExchangeRate());
	}
	
	/**
	 * Return the total amount of a transaction in the currency of this
	 * portfolio, using the historical quote for the transaction date.
	 * @param transaction the transaction to convert
	 * @return the gross amount of this transaction
	 */
	@Override
	protected Money getTransactionAmount(TransactionModel transaction) {
		// When the currency is the same instance, the total is returned as is, with no quote
		// lookup.
		if(transaction.getCurrency2() == getCurrency())
			return transaction.getTotal2();
		HistoricalQuote quote = QuoteCache.getQuoteForPair(transaction.getCurrency2(), getCurrency(), transaction.getDate(), dataSource); 
		// Without a historical quote, fall back to the default conversion.
		if(quote == null)
			return super.getTransactionAmount(transaction);
		// For example, a total of 200 at a quote of 1.1 gives 220.
		return transaction.getTotal2().multiply(new Money(Double.valueOf(quote.getClose())));
	}

	/**
	 * Group the transactions of several securities.
	 * @param list the list of securities to add
	 * @return the new grouped amount
	 */
	@Override
	protected TransactionGroup createAggregate(List<Security> list) {
		// The group is linked back to this holding, just as addAll links each security.
		DistinctTransactionGroup holdings = new DistinctTransactionGroup(list, true);
		holdings.setBenchmark(this);
		return holdings;
	}
	
}
