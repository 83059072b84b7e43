/*
 * Job that CachedDetailTotalAccessor hands to CalcExecutor when isDetailPositive is false; run
 * calls getDetailTotal and discards its result.
 */
package app.ui;

class CachedDetailTotalTask implements Runnable {
	final PositionSummary value;
	final CachedDetailTotalAccessor owner;

	CachedDetailTotalTask(CachedDetailTotalAccessor owner, PositionSummary value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void run() {
		value.getDetailTotal();
	}
}
