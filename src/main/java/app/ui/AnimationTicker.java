/*
 * Self-rescheduling SWT timer task. Each run moves the canvas to its next frame, wrapping to 0
 * after the last, repaints it, and queues itself again after frameDelay while running stays set.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

class AnimationTicker implements Runnable {

	AnimatedCanvas canvas;

	@Override
	public void run() {
		
		// Clearing animating on every exit path signals that no further run is queued.
		if (!canvas.running) {
			canvas.animating = false;
			return;
		}
		canvas.animating = true;

		canvas.frameIndex = (canvas.frameIndex == ThemeResources
				.getFrameCount(canvas.imageKey) - 1) ? 0 : canvas.frameIndex + 1;

		if (!canvas.isDisposed()) {
			canvas.redraw();
		}
		
		if (canvas.running && !canvas.isDisposed()) {
			Display.getCurrent().timerExec(canvas.frameDelay, this);
		} else {
			canvas.animating = false;
		}
	}

}
