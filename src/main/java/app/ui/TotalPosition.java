package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

/**
 * Totals row. Each getter re-reads the account's holdings view on every call; nothing is cached
 * here. Getters not overridden keep the base null, for example getCalcValueB, getCalcValueC and
 * getCalcValueI.
 */
public class TotalPosition extends BasePosition2
{
    public TotalPosition(PortfolioModel account)
    {
        // Calls the base constructor first, so instrument, data source and the quote views are set
        // before the row type is.
        super(account);
        
        setType(RowType.TOTAL);
    }
    
    public Currency getPriceHistoryAlt()
    {
        return account.getCurrency();
    }
    
    public Money getPendingValue()
    {
        return account.getHoldingsView().getPendingValue();
    }
    
    /**
     * Returns the same value as getPendingValue.
     */
    public Money getNetAmount()
    {
        return getPendingValue();
    }
    
    public Money getOpenValue()
    {
        return account.getHoldingsView().getOpenValue();
    }
    
    public Money getRealizedGain()
    {
        return account.getHoldingsView().getRealizedGain();
    }
    
    public Money getCurrentValue()
    {
        return account.getHoldingsView().getCurrentValue();
    }	
    
    public Money getNetValue()
    {
        return getCurrentValue();
    }	
    
    public Money getTotalValue()
    {
        return account.getHoldingsView().getTotalValue();
    }
    
    public Money getPriceLow()
    {
        return account.getHoldingsView().getPriceLow();
    }
    
    public Money getPriceHigh()
    {
        return account.getHoldingsView().getPriceHigh();
    }
    
    /**
     * Returns the same value as getPriceHigh.
     */
    public Money getSpreadValue()
    {
        return getPriceHigh();
    }
    
    public Money getDayReturnPercent()
    {
        return account.getHoldingsView().getDayReturnPercent();
    }
    
    /**
     * Returns the same value as getDayReturnPercent.
     */
    public Money getDayReturnAmount()
    {
        return getDayReturnPercent();
    }
    
    public Money getCommissionTotal()
    {
        return account.getHoldingsView().getCommissionTotal();
    }
    
    public Money getAccruedTax()
    {
        return account.getHoldingsView().getAccruedTax();
    }
    
    public Money getCloseValue()
    {
        return account.getHoldingsView().getCloseValue();
    }
    
    /**
     * Both close totals return getCloseValue, so all three always agree.
     */
    public Money getCloseTotal()
    {
        return getCloseValue();
    }
    
    public Money getCloseTotal2()
    {
        return getCloseValue();
    }
    
    public Money getOpenYield()
    {
        return account.getHoldingsView().getOpenYield();
    }
    
    /**
     * Alias of getOpenYield; the close yield pair follows the same pattern below.
     */
    public Money getOpenYield2()
    {
        return getOpenYield();
    }
    
    public Money getCloseYield()
    {
        return account.getHoldingsView().getCloseYield();
    }
    
    public Money getCloseYield2()
    {
        return getCloseYield();
    }
    
    public Money getAdjustedBasis()
    {
        return account.getHoldingsView().getAdjustedBasis();
    }
    
    public Money getNetFlow()
    {
        return account.getHoldingsView().getNetFlow();
    }
    
    /**
     * All four return-rate getters are fixed at one hundred whatever the holdings contain. Unlike
     * CashPosition, no division is done here.
     */
    public Money getReturnPercent2()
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
     * Status flags come from the holdings view, unlike the base class, where they are always true.
     */
    public boolean isRealized()
    {
        return account.getHoldingsView().isRealized();
    }
    
    public boolean isExpired()
    {
        return account.getHoldingsView().isExpired();
    }
            
    public boolean isLocked()
    {
        return account.getHoldingsView().isLocked();
    }
    
    public Money getRealizedPrice()
    {
        return account.getHoldingsView().getRealizedPrice();
    }
    
    public Money getRealizedPrice2()
    {
        return getRealizedPrice();
    }
    
    public Money getSurplus()
    {
        return account.getHoldingsView().getSurplus();
    }
    
    public Money getYtdPrice()
    {
        return account.getHoldingsView().getYtdPrice();
    }
    
    public Money getOpeningValue()
    {
        return account.getHoldingsView().getOpeningValue();
    }
    
    public Money getAveragePrice()
    {
        return account.getHoldingsView().getAveragePrice();
    }
    
    public Money getEquity()
    {
        return account.getHoldingsView().getEquity();
    }
    
    public boolean isSettled()
    {
        return account.getHoldingsView().isSettled();
    }
    
    public boolean isPending()
    {
        return account.getHoldingsView().isPending();
    }
    
    public Money getDividendIncome()
    {
        return account.getHoldingsView().getDividendIncome();
    }
    
    public Money getIncomeTotal()
    {
        return account.getHoldingsView().getIncomeTotal();
    }
    
    public Money getOtherIncome()
    {
        return account.getHoldingsView().getOtherIncome();
    }
  
    public String getCalcName()
    {
        return account.getHoldingsView().getCalcName();
    }
       
    public Money getCalcValueD()
    {
        return account.getHoldingsView().getCalcValueD();
    }
    
    public Money getCalcValueE()
    {
        return account.getHoldingsView().getCalcValueE();
    }
   
    public Money getCalcValueF()
    {
        return account.getHoldingsView().getCalcValueF();
    }      
    
    public Money getCalcValueG()
    {
        return account.getHoldingsView().getCalcValueG();
    }
      
    public Money getCalcValueH()
    {
        return account.getHoldingsView().getCalcValueH();
    }

    /**
     * The cached flag and value both come from the holdings view, so they stay consistent with
     * each other.
     */
    public boolean isCachedFlagB()
    {
        return account.getHoldingsView().isCachedFlagB();
    }
    
    public Money getCachedValueB()
    {
        return account.getHoldingsView().getCachedValueB();
    }
    
    public boolean isCachedFlagA()
    {
        return account.getHoldingsView().isCachedFlagA();
    }
    
    public Money getCachedValueA()
    {
        return account.getHoldingsView().getCachedValueA();
    }       
}
