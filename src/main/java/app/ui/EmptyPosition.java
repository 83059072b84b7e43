/*
 * A disabled EMPTY row for an account. It copies the account's instrument, data source and
 * currency once at construction, answers true for its boolean flags and returns null for its
 * opening transaction.
 */
package app.ui;

/**
 * Simple place holder for new account positions
 */
public class EmptyPosition extends Security
{
    PortfolioModel account;
    
    public EmptyPosition(PortfolioModel account)
    {
        this.account = account;
        
        setType(RowType.EMPTY);
        setEnabled(false);
        
        setInstrument(account);
        setDataSource(account.getDataSource());
        // The currency is stored here, unlike BasePosition2, which reads it from the account on
        // each call.
        setCurrency(account.getCurrency());
    }
    
    public TransactionModel getOpeningTransaction()
    {
        return null;
    }
    
    public boolean isCachedFlagB()
    {
        return true;
    }    
    
    public boolean isCachedFlagA()
    {
        return true;
    }        
    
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
}
