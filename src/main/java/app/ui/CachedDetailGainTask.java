/*
 * Job that CachedDetailGainAccessor hands to CalcExecutor when hasDetailValue is false; run calls
 * getDetailGain and discards its result.
 */
package app.ui;

class CachedDetailGainTask implements Runnable {
	final PositionSummary value;
	final CachedDetailGainAccessor owner;

	CachedDetailGainTask(CachedDetailGainAccessor owner, PositionSummary value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void run() {
		value.getDetailGain();
	}
}
