package app.ui;

class QuoteRetryTask
    implements Runnable
{
    final AbstractQuoteController owner;
    
    
    
    QuoteRetryTask(AbstractQuoteController owner)
    {
        this.owner = owner;
    }

    
    
	@Override
	public void run()
	{
        // Rechecks continuous sorting at run time, since it may have turned on during the delay.
        if(!AppAccessor.isContinuousSorting())
            owner.fundamentalsResource.fetchQuotesAsync(owner.liveResource.getSymbols(), new FundamentalsHandler(owner));
	}
}
