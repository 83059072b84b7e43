package app.ui;

class CachedDetailTotalAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	CachedDetailTotalAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	// Uses the cached value if present, otherwise hands the calculation to the executor.
	@Override
	public Object getValue(PositionSummary summary) {
		// The total is read directly only when isDetailPositive() holds; otherwise the executor
		// path is taken.
		if (summary.isDetailPositive())
			return summary.getDetailTotal();
		else {
			return CalcExecutor.submitCalc(provider.dialog, summary, new CachedDetailTotalTask(this, summary));
		}
	}
}
