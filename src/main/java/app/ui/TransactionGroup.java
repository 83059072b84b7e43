/*
 * Combines several lots of one security into a single Security row. It takes its settings from the
 * first lot and keeps the lots as children. Setters and quote updates are pushed down to every
 * child, and most amounts are found by summing over the children. recalculate resets state and
 * rebuilds the stored totals, share count and average buy price; the public constructor and each
 * apply method end with it, so those values follow the children after each change made through the
 * group. Many getters read only the first or last child and so need at least one child. Return
 * statistics come from a BaseReturns built on first use.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.base.MoneyConstants;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.live.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class TransactionGroup extends Security implements LedgerGroup<Security> {

	/**
	 * The group's lots. getChildren returns this same list, so a caller that changes it changes
	 * the group. Order matters, because several getters read children.get(0) or the last child.
	 */
	protected ArrayList<Security> children = new ArrayList<Security>();

	/**
	 * Created on the first getStats call; initialize resets it only once it exists.
	 */
	private BaseReturns stats;
	/**
	 * Filled by recalculate from each child's matching getter and returned as stored by
	 * getPosition2 through getAveragePrice. They are null until recalculate first runs.
	 */
	private Money cashInTotal, cashOutTotal, feeTotal, taxTotal, commissionTotal, adjustmentTotal;

	/**
	 * Drives hasChildren only, so a new group reports no children until setExpanded(true),
	 * whatever its child count.
	 */
	private boolean expanded = false;

	// takes over the settings of the given item
	protected TransactionGroup(Security parent) {
		Database dataSource = parent.getDataSource();
		setDataSource(dataSource);
		parent.copyTo(this);
		setInstrument(parent.getInstrument());
		setMarketValueOverride(parent.getMarketValue());
		setBookValueOverride(parent.getBookValue2());
		setRawExchangeRate(parent.getExchangeRate());
		setDisplayRate(parent.getDisplayRate());
		loadProperties();
		// Set last, so the group always ends up with a new random UUID of its own.
		setUuid(UUID.randomUUID().toString());
	}

	public TransactionGroup(List<Security> children, boolean sumReturnOfCapital) {
		// Throws IndexOutOfBoundsException on an empty list, because the first lot supplies the
		// group's settings. The lots are copied into the group's own list, so later changes to the
		// argument list are not seen.
		this(children.get(0));
		this.children.addAll(children);
		// With the flag set, children are linked through the overridable sumReturnOfCapital (a
		// subclass version runs here, during construction) and then sorted oldest first. Without
		// it they keep the caller's order.
		if (sumReturnOfCapital) {
			sumReturnOfCapital();
			sortChildrenByDate();
		}
		recalculate();
	}

	/**
	 * Marks every child as a SUBITEM with this group as its cost method. DistinctTransactionGroup
	 * links them through setAltCostMethod instead.
	 */
	protected void sumReturnOfCapital() {
		for (Security child : children) {
			child.setCostMethod(this);
			child.setMode(RowType.SUBITEM);
		}
	}

	/**
	 * False for a plain group. DistinctTransactionGroup returns true when its children carry more
	 * than one distinct label.
	 */
	public boolean getCache() {
		return false;
	}

	/**
	 * The group has no id of its own. save, savePosition and reload act only on the children.
	 */
	@Override
	public boolean hasId() {
		return false;
	}

	@Override
	public boolean isActive() {
		// True as soon as one child is active; an empty group is inactive.
		for (Security child : children) {
			if (child.isActive()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void save() {
		for (Security child : children) {
			child.save();
		}
	}

	@Override
	public void savePosition() {
		for (Security child : children) {
			child.savePosition();
		}
	}

	@Override
	public void purge() {
		// Each child is purged and passed to attachTo with a null group. The list is then emptied
		// and recalculate sets the totals, shares and buy price to zero. After this, getters that
		// read the first child throw until lots are added again.
		for (Security child : children) {
			child.purge();
			attachTo(child, null);
		}
		children.clear();
		recalculate();
	}

	@Override
	public void initialize() {
		// Resets the inherited state first, then the stats if they exist, then every child.
		// recalculate begins with this call, so each recalculation also re-initializes all
		// children.
		super.initialize();
		if (stats != null) {
			stats.reset();
		}
		for (Security child : children) {
			child.initialize();
		}
	}

	@Override
	public void setLiveQuote(Quote quote) {
		// Stores the quote on the group only. applyLiveQuote is what reaches the children, and
		// getLiveQuote answers from the first child whenever there is one.
		super.setLiveQuote(quote);
	}

	@Override
	public void applyLiveQuote(Quote quote, boolean refreshOnly) {
		super.applyLiveQuote(quote, refreshOnly);
		for (Security child : children) {
			child.applyLiveQuote(quote, refreshOnly);
		}
	}

	@Override
	public void setFundamentals(FundamentalsQuote fundamentals) {
		super.setFundamentals(fundamentals);
	}

	@Override
	public void applyFundamentals(FundamentalsQuote fundamentals, boolean refreshOnly) {
		super.applyFundamentals(fundamentals, refreshOnly);
		for (Security child : children) {
			child.applyFundamentals(fundamentals, refreshOnly);
		}
	}

	@Override
	public Quote getLiveQuote() {
		// Only an empty group falls back to the quote stored on itself; getFundamentals works the
		// same way.
		if (getChildren() != null && getChildren().size() > 0) {
			return getChildren().get(0).getLiveQuote();
		}
		return super.getLiveQuote();
	}

	@Override
	public FundamentalsQuote getFundamentals() {
		if (getChildren() != null && getChildren().size() > 0) {
			return getChildren().get(0).getFundamentals();
		}
		return super.getFundamentals();
	}

	@Override
	public void reload() {
		for (Security child : children) {
			child.reload();
		}
	}

	@Override
	public void setSymbol(String symbol) {
		// Setters of this kind write the group's own value and then the same value to each current
		// child, so the group and its lots stay in step. A lot added to the list later is not
		// updated.
		super.setSymbol(symbol);
		for (Security child : children) {
			child.setSymbol(symbol);
		}
	}

	@Override
	public void setSymbolName(String symbol) {
		super.setSymbolName(symbol);
		for (Security child : children) {
			child.setSymbolName(symbol);
		}
	}

	@Override
	public void setSymbolNameDirect(String name) {
		super.setSymbolNameDirect(name);
		for (Security child : children) {
			child.setSymbolNameDirect(name);
		}
	}

	@Override
	public String getName5() {
		// Uses the first child's name while there is one, and the group's own name otherwise.
		if (getChildCount() > 0) {
			return children.get(0).getName5();
		}
		return super.getName5();
	}

	@Override
	public void setProvider(DataProvider provider) {
		super.setProvider(provider);
		for (Security child : children) {
			child.setProvider(provider);
		}
	}

	@Override
	public void setExchange(String exchange) {
		super.setExchange(exchange);
		for (Security child : children) {
			child.setExchange(exchange);
		}
	}

	@Override
	public void setDisplayNameDirect(String name) {
		super.setDisplayNameDirect(name);
		for (Security child : children) {
			child.setDisplayNameDirect(name);
		}
	}

	@Override
	public void setLastTrade(Money lastTrade) {
		super.setLastTrade(lastTrade);
		for (Security child : children) {
			child.setLastTrade(lastTrade);
		}
	}

	@Override
	public Money getLastTrade() {
		// Reads the first child with no size check. This getter and getNativeValue, getCurrency,
		// getExchangeRate and getDisplayRate therefore need a non-empty group.
		return children.get(0).getLastTrade();
	}

	@Override
	public Money getNativeValue() {
		return children.get(0).getNativeValue();
	}

	@Override
	public void setCurrency(Currency currency) {
		super.setCurrency(currency);
		for (Security child : children) {
			child.setCurrency(currency);
		}
	}

	@Override
	public Currency getCurrency() {
		return children.get(0).getCurrency();
	}

	@Override
	public Money getFeeA() {
		// Summed over all children from zero, so an empty group gives zero. getFeeB and sumIncome
		// follow the same pattern.
		Money cashIn = Money.zero;
		for (Security child : children) {
			cashIn = cashIn.add(child.getFeeA());
		}
		return cashIn;
	}

	@Override
	public Money getFeeB() {
		Money fees = Money.zero;
		for (Security child : children) {
			fees = fees.add(child.getFeeB());
		}
		return fees;
	}

	@Override
	public Money sumIncome() {
		Money taxes = Money.zero;
		for (Security child : children) {
			taxes = taxes.add(child.sumIncome());
		}
		return taxes;
	}

	@Override
	public Date getDateAdded() {
		// When the children were sorted by date, this is the earliest lot's date. It is null for
		// an empty group.
		if (getChildCount() > 0) {
			return children.get(0).getDateAdded();
		}
		return null;
	}

	@Override
	public String getComment() {
		// Returns an empty string rather than null when there are no children, unlike
		// getDateAdded.
		if (getChildCount() > 0) {
			return children.get(0).getComment();
		}
		return "";
	}

	@Override
	public void setComment(String comment) {
		super.setComment(comment);
		for (Security child : children) {
			child.setComment(comment);
		}
	}

	@Override
	public void setRawExchangeRate(Money rate) {
		super.setRawExchangeRate(rate);
		for (Security child : children) {
			child.setRawExchangeRate(rate);
		}
	}

	@Override
	public void setOverrideRate(Money rate) {
		super.setOverrideRate(rate);
		for (Security child : children) {
			child.setOverrideRate(rate);
		}
	}

	@Override
	public Money getExchangeRate() {
		return children.get(0).getExchangeRate();
	}

	@Override
	public void setDisplayRate(Money rate) {
		super.setDisplayRate(rate);
		for (Security child : children) {
			child.setDisplayRate(rate);
		}
	}

	@Override
	public Money getDisplayRate() {
		return children.get(0).getDisplayRate();
	}

	@Override
	public void setDividendPerShare(Money dps) {
		super.setDividendPerShare(dps);
		for (Security child : children) {
			child.setDividendPerShare(dps);
		}
	}

	@Override
	public Money getPosition2() {
		// Returns the total stored by the last recalculate instead of summing now, as do the five
		// getters below.
		return cashInTotal;
	}

	@Override
	public Money getOverrideValue() {
		return cashOutTotal;
	}

	@Override
	public Money getEffectiveValue() {
		return feeTotal;
	}

	@Override
	public Money getPricePerShare() {
		return taxTotal;
	}

	@Override
	public Money getCostPerShare() {
		return commissionTotal;
	}

	@Override
	public Money getAveragePrice() {
		return adjustmentTotal;
	}

	@Override
	public Money getTotalA() {
		Money cashIn = Money.zero;
		for (Security child : children) {
			// Dividend, capital-gain and interest reinvestment entries are left out. Only the
			// totals of other children are summed, and getTotalB uses the same filter.
			if (child.getPositionType() != PositionSide.DIVIDEND_REINVEST && child.getPositionType() != PositionSide.CAPGAIN_REINVEST && child.getPositionType() != PositionSide.INTEREST_IN_REINVEST) {
				cashIn = cashIn.add(child.getTotalA());
			}
		}
		return cashIn;
	}

	@Override
	public Money getTotalB() {
		Money cashOut = Money.zero;
		for (Security child : children) {
			if (child.getPositionType() != PositionSide.DIVIDEND_REINVEST && child.getPositionType() != PositionSide.CAPGAIN_REINVEST && child.getPositionType() != PositionSide.INTEREST_IN_REINVEST) {
				cashOut = cashOut.add(child.getTotalB());
			}
		}
		return cashOut;
	}

	@Override
	public Money getAdjustedTotalCopy() {
		// Uses the inherited getAdjustedTotal. DistinctTransactionGroup sums the children's values
		// instead.
		return getAdjustedTotal();
	}

	@Override
	public Money getAdjustedBaseCopy() {
		return getBaseValue();
	}

	/**
	 * Sets the child's cost method to the given group; purge passes null. DistinctTransactionGroup
	 * overrides this.
	 */
	protected void attachTo(Security child, TransactionGroup group) {
		child.setCostMethod(group);
	}

	public void recalculate() {
		// Runs first so the inherited state and stats are reset before the new sums are set.
		initialize();
		Money buyTotal = Money.zero;
		Money quantity = Money.zero;
		cashInTotal = Money.zero;
		cashOutTotal = Money.zero;
		feeTotal = Money.zero;
		taxTotal = Money.zero;
		commissionTotal = Money.zero;
		adjustmentTotal = Money.zero;
		Money commissions = Money.zero;
		Money fees = Money.zero;
		for (Security child : children) {
			// The weighted buy price is built here. Each child's buy price times its getQuantity
			// is added up, and the total is divided below by the summed getShares. For example,
			// products totalling 320 and shares totalling 40 give a buy price of 8.
			buyTotal = buyTotal.add(child.getBuyPrice().multiply(child.getQuantity()));
			quantity = quantity.add(child.getShares());
			cashInTotal = cashInTotal.add(child.getPosition2());
			cashOutTotal = cashOutTotal.add(child.getOverrideValue());
			feeTotal = feeTotal.add(child.getEffectiveValue());
			taxTotal = taxTotal.add(child.getPricePerShare());
			commissionTotal = commissionTotal.add(child.getCostPerShare());
			adjustmentTotal = adjustmentTotal.add(child.getAveragePrice());
			commissions = commissions.add(child.getMarketValue());
			fees = fees.add(child.getBookValue2());
		}
		// The group's commissions and fees are those of all its lots, not only the first's that
		// the constructor took over, so the inherited base cost counts every lot's.
		setMarketValueOverride(commissions);
		setBookValueOverride(fees);
		// Zero shares, as in an empty group, give a buy price of zero instead of a division by
		// zero.
		if (quantity.isNonZero()) {
			setBuyPrice(buyTotal.divide(quantity));
		} else {
			setBuyPrice(Money.zero);
		}
		setShares(quantity);
	}

	@Override
	public void applyBuy(Money newShares) {
		// Every child receives the whole newShares value, not a part of it, and the group's totals
		// are rebuilt afterwards. The sell, adjustment and reversal methods below follow the same
		// pattern.
		for (Security child : children) {
			child.applyBuy(newShares);
		}
		recalculate();
	}

	@Override
	public void applySell(Money sharesSold) {
		for (Security child : children) {
			child.applySell(sharesSold);
		}
		recalculate();
	}

	@Override
	public void applyAdjustment(Money value, Money shares) {
		for (Security child : children) {
			child.applyAdjustment(value, shares);
		}
		recalculate();
	}

	@Override
	public void applyReversal(Money value, Money shares) {
		for (Security child : children) {
			child.applyReversal(value, shares);
		}
		recalculate();
	}

	@Override
	public Money getRealizedGainValue() {
		// Realized and unrealized gain, total return, current value and adjusted cost are plain
		// sums over the children, worked out on every call.
		Money gain = Money.zero;
		for (Security child : children) {
			gain = gain.add(child.getRealizedGainValue());
		}
		return gain;
	}

	@Override
	public Money getUnrealizedGainValue() {
		Money gain = Money.zero;
		for (Security child : getChildren()) {
			gain = gain.add(child.getUnrealizedGainValue());
		}
		return gain;
	}

	@Override
	public Money getTotalReturnValue() {
		Money total = Money.zero;
		for (Security child : getChildren()) {
			total = total.add(child.getTotalReturnValue());
		}
		return total;
	}

	@Override
	public Money getCurrentValue() {
		Money value = Money.zero;
		for (Security child : getChildren()) {
			value = value.add(child.getCurrentValue());
		}
		return value;
	}

	/**
	 * A lot added today changes from its buy price, the others from the previous close, so the
	 * day's change is summed over the lots.
	 */
	@Override
	public Money getDayValue() {
		Money value = Money.zero;
		for (Security child : getChildren()) {
			value = value.add(child.getDayValue());
		}
		return value;
	}

	@Override
	public Money getAdjustedCost() {
		Money gain = Money.zero;
		for (Security child : getChildren()) {
			gain = gain.add(child.getAdjustedCost());
		}
		return gain;
	}

	@Override
	public void setManual(boolean manual) {
		super.setManual(manual);
		for (Security child : children) {
			child.setManual(manual);
		}
	}

	@Override
	public String getHoldingDaysText() {
		// Shows the last child's holding days followed by the first child's in parentheses, so 12
		// and 340 give "12 (340)". It needs at least one child; with a single child both numbers
		// come from that child.
		return children.get(children.size() - 1).getHoldingDays() + " (" + children.get(0).getHoldingDays() + ")";
	}

	@Override
	public String getHoldingDaysLongText() {
		return children.get(children.size() - 1).getHoldingDaysLong() + " (" + children.get(0).getHoldingDaysLong() + ")";
	}

	@Override
	public Money getAnnualizedReturnValue() {
		// A group has no annualized value of its own and returns the EMPTY constant. The copy and
		// again variants report the beginning and ending values of the stats instead.
		return MoneyConstants.EMPTY;
	}

	@Override
	public Money getAnnualizedReturnCopy() {
		return getStats().getBeginningValue();
	}

	@Override
	public boolean isAnnualizable() {
		return getStats().hasCachedAnnualizedTwr();
	}

	@Override
	public Money getAnnualizedReturnAgain() {
		return getStats().getEndingValue();
	}

	@Override
	public boolean isReturnable() {
		return getStats().hasCachedIrr();
	}

	protected BaseReturns getStats() {
		// Built on first use from this group, and reused afterwards.
		if (stats == null) {
			stats = new BaseReturns(this);
		}
		return stats;
	}

	@Override
	public List<TransactionModel> getLots() {
		ArrayList<TransactionModel> lots = new ArrayList<TransactionModel>();
		for (Security item : getChildren()) {
			// Builds a new TransactionModel for each child through
			// TransactionList.createTransaction, with null as the first argument and the group's
			// data source. The list is rebuilt on every call.
			lots.add(TransactionList.createTransaction(null, getDataSource(), item));
		}
		return lots;
	}

	@Override
	public List<Security> getChildren() {
		// Returns the live list, not a copy.
		return children;
	}

	public int getChildCount() {
		return children.size();
	}

	public void sortChildrenByDate() {
		// Sorts in ascending order of getDateAdded. Collections.sort is stable, so lots with equal
		// dates keep their relative order.
		Collections.sort(children, new DateComparator(this));
	}

	public void setExpanded(boolean value) {
		expanded = value;
	}

	@Override
	public boolean hasChildren() {
		// Reports the expanded flag, not whether the child list is empty.
		return expanded;
	}

	@Override
	public Money getDividendsFromDefault() {
		// The sum over the children is worked out on the first call and kept in the inherited
		// field. Later calls return it unchanged while the field stays non-null, even if the
		// children change. The two methods below work the same way.
		if (dividendsFromDefault == null) {
			Money sum = Money.zero;
			for (Security child : getChildren()) {
				Money cost = child.getDividendsFromDefault();
				sum = sum.add(cost);
			}
			dividendsFromDefault = sum;
		}
		return dividendsFromDefault;
	}

	@Override
	public Money getDividendsFromStart() {
		if (dividendsFromStart == null) {
			Money sum = Money.zero;
			for (Security child : getChildren()) {
				Money value = child.getDividendsFromStart();
				sum = sum.add(value);
			}
			dividendsFromStart = sum;
		}
		return dividendsFromStart;
	}

	@Override
	public Money getDividendsFromAdded() {
		if (dividendsFromAdded == null) {
			Money sum = Money.zero;
			for (Security child : getChildren()) {
				Money dividends = child.getDividendsFromAdded();
				sum = sum.add(dividends);
			}
			dividendsFromAdded = sum;
		}
		return dividendsFromAdded;
	}

	@Override
	public Money getCalcValueB() {
		Money sum = Money.zero;
		for (Security child : getChildren()) {
			Money value = child.getCalcValueB();
			// Null child values are skipped, so a group whose children all return null gives zero
			// rather than null. The other calc sums follow the same rule.
			if (value != null) {
				sum = sum.add(value);
			}
		}
		return sum;
	}

	@Override
	public Money getCalcValueA() {
		Money sum = Money.zero;
		for (Security child : getChildren()) {
			Money value = child.getCalcValueA();
			if (value != null) {
				sum = sum.add(value);
			}
		}
		return sum;
	}

	@Override
	public Money getCalcValueC() {
		Money sum = Money.zero;
		for (Security child : getChildren()) {
			Money value = child.getCalcValueC();
			if (value != null) {
				sum = sum.add(value);
			}
		}
		return sum;
	}

	@Override
	public Money getCalcValueD() {
		Money sum = Money.zero;
		for (Security child : getChildren()) {
			Money value = child.getCalcValueD();
			if (value != null) {
				sum = sum.add(value);
			}
		}
		return sum;
	}

	@Override
	public Money getCalcValueWithLoss() {
		Money sum = Money.zero;
		for (Security child : getChildren()) {
			Money value = child.getCalcValueWithLoss();
			if (value != null) {
				sum = sum.add(value);
			}
		}
		return sum;
	}

	@Override
	public Money getCalcValueF() {
		// A percentage of getCalcValueWithLoss over getAdjustedTotal, so 50 over 400 gives 12.5. A
		// zero cost returns zero instead of dividing.
		Money realizedGain = getCalcValueWithLoss();
		Money cost = getAdjustedTotal();
		if (cost.isZero()) {
			return Money.zero;
		}
		return realizedGain.divide(cost).multiply(100);
	}

	@Override
	public Money getCalcValueG() {
		return MoneyConstants.EMPTY;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Based only on symbol, to match equals. Two groups with the same symbol are equal and
		// hash alike whatever their children.
		result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class must match exactly, so a DistinctTransactionGroup never equals a plain
		// TransactionGroup with the same symbol.
		if (getClass() != obj.getClass())
			return false;
		TransactionGroup other = (TransactionGroup) obj;
		if (symbol == null) {
			if (other.symbol != null)
				return false;
		} else if (!symbol.equals(other.symbol))
			return false;
		return true;
	}

}
