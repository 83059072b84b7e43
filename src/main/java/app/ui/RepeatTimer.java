/*
 * A display timer runnable. Each run fires the button's selection and schedules itself again after
 * repeatInterval, until stop ends the chain.
 */
package app.ui;

class RepeatTimer implements Runnable {
	final RepeatButton button;
	private int stateMask;
	private boolean stopped;

	public RepeatTimer( RepeatButton wrapper, int stateMask ) {
		button = wrapper;
		this.stateMask = stateMask;
	}

	public void run() {
		if(!stopped) {
			// The current time is cast to int, which truncates the millisecond count.
			button.fireSelection( stateMask, ( int )System.currentTimeMillis() );
			button.getDisplay().timerExec( button.repeatInterval, this );
		}
	}

	public void stop() {
		stopped = true;
	}
}
