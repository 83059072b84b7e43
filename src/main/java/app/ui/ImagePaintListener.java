/*
 * Paint handler that draws the canvas's current frame of imageKey, taken from ThemeResources, at
 * the top-left corner.
 */
package app.ui;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class ImagePaintListener implements PaintListener {

	String imageKey;
	AnimatedCanvas canvas;

	public void paintControl(PaintEvent e) {

		e.gc.drawImage(ThemeResources.getAnimatedImage(imageKey,
				canvas.frameIndex), 0, 0);
	}

}
