/*
 * SWT canvas that holds the animation state which AnimationTicker advances and ImagePaintListener
 * reads when drawing frames.
 */
package app.ui;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class AnimatedCanvas extends Canvas {

	String imageKey;
	int frameIndex;
	int frameDelay;
	volatile boolean running;
	volatile boolean animating;

	public AnimatedCanvas(Composite parent, int style) {
		super(parent, style);
	}
}
