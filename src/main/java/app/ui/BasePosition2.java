/*
 * Base for the account view's summary rows. It holds a PortfolioModel, takes the instrument and
 * data source from it, and gives every value getter a default. Most getters return null,
 * getMarketValue and getBookValue2 return Money.zero, and the boolean flags return true. A
 * subclass such as TotalPosition or CashPosition overrides only the figures it can supply and
 * reads them from the account. Currency and save go to the account at call time rather than being
 * stored here.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.util.Date;

public class BasePosition2 extends Security
{
    /**
     * Read by getCurrency, save and subclass getters on each call; the constructor dereferences
     * it, so it must not be null.
     */
    protected PortfolioModel account;
    
    public BasePosition2(PortfolioModel account)
    {
        this.account = account;
        
        // The instrument and data source are copied from the account once here; setAccount does
        // not refresh them.
        setInstrument(account);
        setDataSource(account.getDataSource());
    
        // QuoteView's constructor body only stores this reference and clears its own quote fields,
        // so passing the half-built row here does not read any of its values.
        liveQuote = new QuoteView(this);
        fundamentals = new QuoteSnapshot(this);
    }
 
    /**
     * Only swaps the field: getCurrency, save and subclass getters follow the new account from
     * then on, while the instrument and data source set by the constructor stay those of the old
     * one.
     */
    public void setAccount(PortfolioModel account)
    {
        this.account = account;
    }
    
    public void save()
    {
        account.save();
    }
    
    public Currency getCurrency()
    {
        return account.getCurrency();
    }
    
    /**
     * Same value as getCurrency; TotalPosition overrides it with the same expression.
     */
    public Currency getPriceHistoryAlt()
    {
        return account.getCurrency();
    }

    /**
     * Null by default, so callers have to handle a row with no opening transaction.
     */
    public TransactionModel getOpeningTransaction()
    {
        return null;
    }
    
    public Money getRealizedGain()
    {
        return null;
    };
    
    public Money getCommission()
    {
        return null;
    };
    
    /**
     * Money.zero rather than null, as in getBookValue2, so calls made on these two defaults do not
     * hit a null reference.
     */
    public Money getMarketValue()
    {
        return Money.zero;
    };
    
    public Money getBookValue2()
    {
        return Money.zero;
    };
    
    public Money getOverrideRate()
    {
        return null;
    };
    
    public Money getExchangeRate()
    {
        return null;
    };
    
    public Money getNetGainLossAdjusted()
    {
        return null;
    };
    
    public Money getDayGain()
    {
        return null;
    };
    
    public Money getNetChangePercent()
    {
        return null;
    }
    
    public Money getNetGainLoss()
    {
        return null;
    }
    
    public Money getTotalGain()
    {
        return null;
    };
    
    public Money getReturnPercent()
    {
        return null;
    };
    
    /**
     * A null Integer: unboxing it into an int throws NullPointerException.
     */
    public Integer getQuantityInt()
    {
        return null;
    };
    
    public Money getGainA()
    {
        return null;
    }
    
    /**
     * The amount argument is not read; the result is null whatever is passed.
     */
    public Money scaledDisplayValue(Money amount)
    {
        return null;
    }
    
    public Money getTotalCost()
    {
        return null;
    }
    
    public Money getNetCost()
    {
        return null;
    }
    
    public Money getPosition2()
    {
        return null;
    }
    
    public Money getPriceHigh()
    {
        return null;
    }
    
    public Money getDayReturnPercent()
    {
        return null;
    }
    
    public Money getDayReturnAmount()
    {
        return null;
    }
    
    public Money getFeeValue()
    {
        return null;
    }
    
    /**
     * Overridden by CashPosition with the account's cash and by TotalPosition with the holdings
     * view's gross value.
     */
    public Money getTotalValue()
    {
        return null;
    }
    
    public Money getAccruedValue()
    {
        return null;
    }
    
    public Money getSpreadValue()
    {
        return null;
    }
    
    public Money getHeldValue()
    {
        return null;
    }
    
    public Money getDayValue()
    {
        return null;
    }
    
    public Money getConvertedGain()
    {
        return null;
    }
    
    public Money getNetAmount()
    {
        return null;
    }
    
    public Money getGrossAmount()
    {
        return null;
    }
    
    public Money getCloseValue()
    {
        return null;
    }
    
    public Money getCloseTotal()
    {
        return null;
    }
    
    public Money getCloseTotal2()
    {
        return null;
    }
    
    public Money getFeeRate()
    {
        return null;
    }
    
    public Money getCarryRate()
    {
        return null;
    }
    
    public Money getInterestRate()
    {
        return null;
    }
    
    public Money getDividendRate()
    {
        return null;
    }
    
    public Money getReturnPercentA()
    {
        return null;
    }
    
    public Money getOpenYield2()
    {
        return null;
    }
    
    public Money getTotalReturnPercent()
    {
        return null;
    }
    
    public Money getCloseYield2()
    {
        return null;
    }
    
    public Money getConvertedValue()
    {
        return null;
    }
    
    public Money getYtdPrice()
    {
        return null;
    }
    
    public Money getRealizedPrice()
    {
        return null;
    }
    
    public Money getRealizedPrice2()
    {
        return null;
    }
    
    public Money getOpenPriceAlt()
    {
        return null;
    }
    
    public Money getSurplus()
    {
        return null;
    }
    
    public Money getReturnYearToDate()
    {
        return null;
    }
    
    public Integer getHoldingDays()
    {
        return null;
    }
    
    public Long getHoldingDaysLong()
    {
        return null;
    }
    
    public String getHoldingDaysText()
    {
        return null;
    }
    
    public String getHoldingDaysLongText()
    {
        return null;
    }
    
    public Money getNetFlow()
    {
        return null;
    }
    
    /**
     * CashPosition computes this as cash over the total times 100, and TotalPosition fixes it at
     * Money.hundred, so the two rows read as part and whole.
     */
    public Money getYieldPercent()
    {
        return null;
    }
    
    public Money getReturnPercentB()
    {
        return null;
    }
    
    public Money getReturnRate()
    {
        return null;
    }
    
    public Money getReturnRateB()
    {
        return null;
    }
    
    public Money getOpeningValue()
    {
        return null;
    }
    
    public Money getOpeningValue2()
    {
        return null;
    }
    
    public Money getAveragePrice()
    {
        return null;
    }
    
    public Money getEquity()
    {
        return null;
    }
    
    /**
     * TotalPosition overrides this with the holdings view's dividend income. OpenPosition reads it
     * as the close value of a lot whose position has no opening transaction.
     */
    public Money getAdjustedTotal()
    {
        return null;
    }
    
    public Money getIncomeTotal()
    {
        return null;
    }
    
    public Money getConvertedDayValue()
    {
        return null;
    }
    
    /**
     * The three flags default to true; TotalPosition replaces each with a check on the holdings
     * view.
     */
    public boolean isRealized()
    {
        return true;
    };
    
    public boolean isExpired()
    {
        return true;
    };
	
    public boolean isLocked()
    {
        return true;
    };
    
    public Money getOpenValue()
    {
        return null;
    }
    
    public Money getNativeValue()
    {
        return null;
    }     
    
    public Money getNetChange()
    {
        return null;
    }   
    
    /**
     * OpenPosition.getCloseAmount returns this directly, so an open lot built on a row that keeps
     * this default has a null close amount.
     */
    public Money getLastTrade()
    {
        return null;
    }   
    
    /**
     * When this is null, OpenPosition.getCloseDate uses the current time instead.
     */
    public Date getLastTradeDate()
    {
        return null;
    }   
    
    public Money getDayChange()
    {
        return null;
    }   
    
    public Money getDayChangePercent()
    {
        return null;
    }   
    
    public Money getCloseChange()
    {
        return null;
    }   
    
    public Money getCloseChangePercent()
    {
        return null;
    }   
    
    public Money getDividendPerShare()
    {
        return null;
    }   
    
    public Money getDividendYield()
    {
        return null;
    }   
    
    public Money getEarningsPerShare()
    {
        return null;
    }   
    
    public Long getSharesOutstanding()
    {
        return null;
    }   
    
    public Money getPriceToCashFlow()
    {
        return null;
    }   
    
    public Money getPriceToFreeCashFlow()
    {
        return null;
    }   
    
    public Money getPriceToEarnings()
    {
        return null;
    }   
    
    public Money getPriceToBook()
    {
        return null;
    }   
    
    public Money getSalesPerShare()
    {
        return null;
    }   
    
    public Money getPriceToSales()
    {
        return null;
    }   
    
    public Money get52WeekLow()
    {
        return null;
    }   
    
    public Money get52WeekHigh()
    {
        return null;
    }   
    
    public Money getPercentChange52Week()
    {
        return null;
    }   
    
    public Money getPercentAbove52WeekLow()
    {    
        return null;
    }
    
    public Money getPercentBelow52WeekHigh()
    {    
        return null;
    }
    
    public Money getReturn1Week()
    {    
        return null;
    }
    
    public Money getReturn4Weeks()
    {    
        return null;
    }
    
    public Money getReturn3Months()
    {    
        return null;
    }
    
    public Money getReturn6Months()
    {    
        return null;
    }
    
    public Money getReturn1Year()
    {    
        return null;
    }
    
    public Money getReturn2Years()
    {    
        return null;
    }
    
    public Money getReturn5Years()
    {    
        return null;
    }
    
    public Money getReturn10Years()
    {    
        return null;
    }
    
    public Money getShortRatio()
    {    
        return null;
    }
    
    public String getName5()
    {
        return null;
    }
    
    public String getExchange()
    {
        return null;
    }  

    public DataProvider getProvider()
    {
        return null;
    }
    
    /**
     * OpenPosition.getOpenDate falls back to this when the wrapped position has no opening
     * transaction.
     */
    public Date getDateAdded()
    {
        return null;
    }    
    
    public String getComment()
    {
        return null;
    }
    
    public Money getCachedLastPrice()
    {
        return null;
    }    
    
    public String getCalcName()
    {
        return null;
    }
    
    public Money getCalcValueB()
    {
        return null;
    }
       
    public Money getCalcValueC()
    {
        return null;
    }
      
    public Money getCalcValueD()
    {
        return null;
    }
  
    public Money getCalcValueE()
    {
        return null;
    }
   
    public Money getCalcValueF()
    {
        return null;
    }      
    
    public Money getCalcValueG()
    {
        return null;
    }
      
    public Money getCalcValueH()
    {
        return null;
    }
    
    public Money getCalcValueI()
    {
        return null;
    }
    
    /**
     * The cached flag and value pairs default to true and null; TotalPosition fills both pairs
     * from the holdings view's detail figures.
     */
    public boolean isCachedFlagB()
    {
        return true;
    }
    
    public Money getCachedValueB()
    {
        return null;
    }
    
    public boolean isCachedFlagA()
    {
        return true;
    }
    
    public Money getCachedValueA()
    {
        return null;
    }     
}
