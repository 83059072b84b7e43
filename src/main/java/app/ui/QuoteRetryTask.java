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
        // Rechecks continuous sorting at run time, since it may have turned on during the delay. A
        // page that the reload after a sync or Refresh All replaced fetches nothing: its items
        // are the ones from before, whose rows the sync may have replaced.
        if(!AppAccessor.isContinuousSorting()
            && AppAccessor.getMainWindowController().getController(owner.getName2()) == owner)
            owner.fundamentalsResource.fetchQuotesAsync(owner.liveResource.getSymbols(), new FundamentalsHandler(owner));
	}
}
