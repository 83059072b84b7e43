package app.ui;

import com.norlanix.base.Money;

import java.util.List;

/**
 * This variant provides the calculations necessary for the native summaries
 * to compute the converted currency values, using each position's display
 * rate and converted amounts.
 */
public class ConvertedPositionSummary extends PositionSummary {

	/**
	 * Create the initial state of this position summary.
	 * @param portfolio the list of positions to sum.
	 */
	public ConvertedPositionSummary(PortfolioModel portfolio) {
		super(portfolio);
	}
	
	
	////////////////////////////////////////////////////////////////
	////                    Calculations                        ////
	////////////////////////////////////////////////////////////////

	/**
	 * Create a grouped transaction variant for this position.
	 * @param list the list of holdings to aggregate
	 * @return the new transaction group
	 */
	@Override
	protected TransactionGroup newGroup(List<Security> list) {
		// Symbols with several holdings are grouped as DistinctTransactionGroup rather than
		// TransactionGroup.
		return new DistinctTransactionGroup(list, false);
	}
	
	
	////////////////////////////////////////////////////////////////
	//// Aggregation Interface                                  ////
	////////////////////////////////////////////////////////////////

	/**
	 * Scale a value of a security by its display rate.
	 * @param position the position to aggregate
	 * @param value the value to apply
	 * @return the scaled value
	 */
	@Override
	protected Money accumulateGross(Security position, Money value) {
		// Scales by the display rate rather than the exchange rate. A null or zero display rate
		// still counts as one.
		return applyScale(value, position.getDisplayRate());
	}

	/**
	 * Add the converted net amount of a position.
	 * @param position the position to aggregate
	 * @param net the net amount to aggregate
	 * @return the aggregated amount
	 */
	@Override
	protected Money accumulateNet(Security position, Money net) {
		// Uses the converted net amount, which feeds the Cost and the dividend income in reset.
		return net.add(Formats.convertToBase(position.getTotalB()));
	}

	/**
	 * Apply a converted fee adjustment into the supplied base amount.
	 * @param position the position to compute
	 * @param value the base value to add to
	 * @return the accumulated amount
	 */
	@Override
	protected Money accumulateFee(Security position, Money value) {
		// Uses the converted fee as a signed amount, which feeds the total cost.
		return value.add(Formats.convertToBase(position.getGainB()));
	}

	/**
	 * Add the absolute converted fee amount of a position to the base value.
	 * @param position the position to compute
	 * @param value the base value to add to
	 * @return the accumulated amount
	 */
	@Override
	protected Money accumulateFeePct(Security position, Money value) {
		// The absolute converted fee feeds the long-term gain.
		return value.add(Formats.convertToBase(position.getGainB().abs()));
	}

	/**
	 * Add the absolute converted net amount of a position to the base value.
	 * @param position the position to compute
	 * @param value the base value to add to
	 * @return the accumulated amount
	 */
	@Override
	protected Money accumulateNetPct(Security position, Money value) {
		// The absolute converted net amount feeds the margin balance.
		return value.add(Formats.convertToBase(position.getTotalB().abs()));
	}
	
}
