/*
 * The account's total row. It is typed TOTAL and overrides BasePosition2 getters to read aggregate
 * figures from account.getHoldingsView() on each call, keeping no copies. Several getters forward
 * to a sibling so two columns show one figure, the four percentage getters are fixed at hundred,
 * and the boolean flags come from the holdings view's checks. Getters not overridden here keep the
 * base defaults of null, zero or true.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

public class TotalPosition extends BasePosition2
{
    public TotalPosition(PortfolioModel account)
    {
        super(account);
        
        setType(RowType.TOTAL);
    }
    
    /**
     * Same result as the inherited version.
     */
    public Currency getPriceHistoryAlt()
    {
        return account.getCurrency();
    }
    
    public Money getGainA()
    {
        return account.getHoldingsView().getTotalCost();
    }
    
    /**
     * Returns the same value as getGainA.
     */
    public Money getNetAmount()
    {
        return getGainA();
    }
    
    public Money getOpenValue()
    {
        return account.getHoldingsView().getAdjustedCost();
    }
    
    public Money getRealizedGain()
    {
        return account.getHoldingsView().getRealizedGain();
    }
    
    /**
     * Reads getRealizedGain of the holdings view. CashPosition.getYieldPercent divides cash by
     * this same figure, so 500 of cash against 2000 here shows 25 on the cash row.
     */
    public Money getCurrentValue()
    {
        return account.getHoldingsView().getRealizedGain();
    }	
    
    public Money getNetValue()
    {
        return getCurrentValue();
    }	
    
    /**
     * Unlike CashPosition, where total and current value are the same cash figure, here the total
     * value reads the gross value.
     */
    public Money getTotalValue()
    {
        return account.getHoldingsView().getGrossValue();
    }
    
    public Money getPosition2()
    {
        return account.getHoldingsView().getShortTermGain();
    }
    
    public Money getPriceHigh()
    {
        return account.getHoldingsView().getLongTermGain();
    }
    
    /**
     * Alias of getPriceHigh, so the spread and price-high columns always match.
     */
    public Money getSpreadValue()
    {
        return getPriceHigh();
    }
    
    public Money getDayReturnPercent()
    {
        return account.getHoldingsView().getValueChange();
    }
    
    /**
     * Amount and percent share one holdings-view figure, getValueChange.
     */
    public Money getDayReturnAmount()
    {
        return getDayReturnPercent();
    }
    
    public Money getNetGainLoss()
    {
        return account.getHoldingsView().getCommissions();
    }
    
    public Money getConvertedGain()
    {
        return account.getHoldingsView().getAdjustedCommissions();
    }
    
    public Money getCloseValue()
    {
        return account.getHoldingsView().getNetValue();
    }
    
    /**
     * Both close totals forward to getCloseValue, the holdings view's net value.
     */
    public Money getCloseTotal()
    {
        return getCloseValue();
    }
    
    public Money getCloseTotal2()
    {
        return getCloseValue();
    }
    
    public Money getReturnPercentA()
    {
        return account.getHoldingsView().getPeriodGain();
    }
    
    /**
     * Alias of getReturnPercentA; the close yield pair follows the same pattern below.
     */
    public Money getOpenYield2()
    {
        return getReturnPercentA();
    }
    
    public Money getTotalReturnPercent()
    {
        return account.getHoldingsView().getWeightedReturn();
    }
    
    public Money getCloseYield2()
    {
        return getTotalReturnPercent();
    }
    
    public Money getConvertedValue()
    {
        return account.getHoldingsView().getAdjustedRealized();
    }
    
    public Money getNetFlow()
    {
        return account.getHoldingsView().getExposure();
    }
    
    /**
     * This row is the base the cash row's percent is taken from, so it reports the whole as 100;
     * all four percentage getters return the same constant.
     */
    public Money getYieldPercent()
    {
        return Money.hundred;
    }
    
    public Money getReturnPercentB()
    {
        return Money.hundred;
    }
    
    public Money getReturnRate()
    {
        return Money.hundred;
    }
    
    public Money getReturnRateB()
    {
        return Money.hundred;
    }
    
    /**
     * Replaces the base's fixed true with a check on the holdings view, as isExpired and isLocked
     * also do.
     */
    public boolean isRealized()
    {
        return account.getHoldingsView().hasMarketValue();
    }
    
    public boolean isExpired()
    {
        return account.getHoldingsView().hasDayValue();
    }
            
    public boolean isLocked()
    {
        return account.getHoldingsView().hasCostBasis();
    }
    
    public Money getRealizedPrice()
    {
        return account.getHoldingsView().getMarketValue2();
    }
    
    /**
     * Alias of getRealizedPrice, the holdings view's getMarketValue2.
     */
    public Money getRealizedPrice2()
    {
        return getRealizedPrice();
    }
    
    public Money getSurplus()
    {
        return account.getHoldingsView().getDayValue();
    }
    
    public Money getYtdPrice()
    {
        return account.getHoldingsView().getCashOut();
    }
    
    public Money getOpeningValue()
    {
        return account.getHoldingsView().getSummaryTotal();
    }
    
    public Money getAveragePrice()
    {
        return account.getHoldingsView().getCostBasis2();
    }
    
    public Money getEquity()
    {
        return account.getHoldingsView().getSummaryGain();
    }
    
    /**
     * isSettled and isPending also read checks on the holdings view.
     */
    public boolean isSettled()
    {
        return account.getHoldingsView().hasSummaryValue();
    }
    
    public boolean isPending()
    {
        return account.getHoldingsView().hasSummaryDividends();
    }
    
    public Money getAdjustedTotal()
    {
        return account.getHoldingsView().getDividendIncome();
    }
    
    public Money getDayValue()
    {
        return account.getHoldingsView().getInterest();
    }
    
    public Money getConvertedDayValue()
    {
        return account.getHoldingsView().getAdjustedInterest();
    }
  
    /**
     * A String getter that returns the holdings view's currency code rather than a Money figure.
     */
    public String getCalcName()
    {
        return account.getHoldingsView().getCurrencyCode();
    }
       
    /**
     * getCalcValueD through getCalcValueH read the holdings view's trade figures; getCalcValueB,
     * getCalcValueC and getCalcValueI are not overridden and return null.
     */
    public Money getCalcValueD()
    {
        return account.getHoldingsView().getTradeValue();
    }
    
    public Money getCalcValueE()
    {
        return account.getHoldingsView().getTradeCost();
    }
   
    public Money getCalcValueF()
    {
        return account.getHoldingsView().getTradeProceeds();
    }      
    
    public Money getCalcValueG()
    {
        return account.getHoldingsView().getTradeTotal();
    }
      
    public Money getCalcValueH()
    {
        return account.getHoldingsView().getTradeReturnPct();
    }

    /**
     * Each cached flag and value pair reads its flag and value from the holdings view's detail
     * checks and figures.
     */
    public boolean isCachedFlagB()
    {
        return account.getHoldingsView().hasDetailValue();
    }
    
    public Money getCachedValueB()
    {
        return account.getHoldingsView().getDetailGain();
    }
    
    public boolean isCachedFlagA()
    {
        return account.getHoldingsView().isDetailPositive();
    }
    
    public Money getCachedValueA()
    {
        return account.getHoldingsView().getDetailTotal();
    }       
}
