package app.ui;

import com.norlanix.base.Money;

/**
 * Row for the account's cash balance; every value getter returns the cash amount.
 */
public class CashPosition extends BasePosition2
{
    public CashPosition(PortfolioModel account)
    {
        super(account);
        
        setType(RowType.CASH);
    }
    
    public Money sumReturnOfCapital()
    {
        return account.getCash();
    }
    
    public Money getCurrentValue()
    {
        return sumReturnOfCapital();
    }	
    
    public Money getNetValue()
    {
        return sumReturnOfCapital();
    }	
    
    public Money getTotalValue()
    {
        return sumReturnOfCapital();
    }
    
    public Money getYieldPercent()
    {
        // Returns zero when the total is zero, which avoids a division by zero, and also when cash
        // is zero or negative.
        if (account.getHoldingsView().getRealizedGain().isZero())
            return Money.zero;
        
        if (account.getCash().isNonPositive())
        	return Money.zero;

        // Cash as a percent of the total value, for example 500 / 2000 × 100 = 25.
        return getNetValue().divide(account.getHoldingsView().getRealizedGain()).multiply(100);
    }
    
    public Money getReturnRate()
    {
        return getYieldPercent();
    }
}
