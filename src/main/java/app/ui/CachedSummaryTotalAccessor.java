package app.ui;

class CachedSummaryTotalAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	CachedSummaryTotalAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}
	
	// Uses the cached value if present, otherwise hands the calculation to the executor.
	@Override
	public Object getValue(PositionSummary summary) {
		if (summary.hasSummaryValue())
			return summary.getSummaryTotal();
		else {
			// Without a cached value, whatever submitCalc returns becomes the cell value, and the
			// task does the calculation.
			return CalcExecutor.submitCalc(provider.dialog, summary, new CachedSummaryTotalTask(this, summary));
		}
	}
}
