package app.ui;

class ApplySymbolTask implements Runnable
{
	final String symbol;
	final ChartDataLoader owner;

	ApplySymbolTask(ChartDataLoader owner, String symbol)
	{
		this.owner = owner;
		this.symbol = symbol;
	}

	@Override
	public void run()
	{
		// The chart names the symbol asked for, whose data it could not show.
		owner.chart.setSymbol(owner.symbol, owner.period, owner.dataSource);
		// Uses the symbol captured at construction, not the owner's current one.
		owner.chart.refresh(symbol, false);
	}
}
