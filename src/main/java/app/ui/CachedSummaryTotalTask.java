/*
 * Job that CachedSummaryTotalAccessor hands to CalcExecutor when hasSummaryValue is false; run
 * calls getSummaryTotal and discards its result.
 */
package app.ui;

class CachedSummaryTotalTask implements Runnable {
	final PositionSummary value;
	final CachedSummaryTotalAccessor owner;

	CachedSummaryTotalTask(CachedSummaryTotalAccessor owner, PositionSummary value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void run() {
		value.getSummaryTotal();
	}
}
