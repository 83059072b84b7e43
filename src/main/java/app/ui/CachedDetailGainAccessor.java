package app.ui;

class CachedDetailGainAccessor extends PortfolioColumn {
	final PortfolioColumnFactory4 provider;

	CachedDetailGainAccessor(PortfolioColumnFactory4 provider, StockField field) {
		super(field);
		this.provider = provider;
	}

	// Uses the cached value if present, otherwise hands the calculation to the executor.
	@Override
	public Object getValue(PositionSummary summary) {
		if (summary.hasDetailValue())
			return summary.getDetailGain();
		else {
			// Without a detail value, whatever submitCalc returns becomes the cell value, and the
			// task does the calculation.
			return CalcExecutor.submitCalc(provider.dialog, summary, new CachedDetailGainTask(this, summary));
		}
	}
}
