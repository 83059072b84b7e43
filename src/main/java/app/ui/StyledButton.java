/*
 * Draws a custom-painted button with a vertical gradient, an optional background image, a border,
 * a dashed focus ring, an icon and text. The apply*Colors methods, called by the listener classes,
 * pick one state's colors. applyColors copies them into the current* fields and repaints only when
 * one of them changed. paint draws from those fields, and computeSize measures the icon, text and
 * padding and caches the default size. setEnabled switches between disabled and default colors and
 * removes or adds the key listener.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class StyledButton extends Canvas {
	
	protected Listener listener;
	protected Image icon;
	protected Image backgroundImage;
	protected String text;
	protected Font font;
	protected Color defaultText;
	protected Color hoverText;
	protected Color pressedText;
	protected Color disabledText;
	protected Color focusText;
	protected Color defaultBorder;
	protected Color hoverBorder;
	protected Color pressedBorder;
	protected Color disabledBorder;
	protected Color focusBorder;
	
	// actual colors of current state
	protected Color currentGradientStart;
	protected Color currentGradientEnd;
	protected Color currentTextColor;
	protected Color currentBorder;
	
	// gradient colors
	protected Color defaultGradientStart;
	protected Color defaultGradientEnd;
	protected Color pressedGradientStart;
	protected Color pressedGradientEnd;
	protected Color hoverGradientStart;
	protected Color hoverGradientEnd;
	protected Color disabledGradientStart;
	protected Color disabledGradientEnd;
	protected Color focusGradientStart;
	protected Color focusGradientEnd;

	/**
	 * Inner spacing: paint starts content at paddingX + 1 and paddingY, and computeSize adds each
	 * padding twice.
	 */
	protected int paddingX;
	protected int paddingY;
	/**
	 * A value of zero or less draws a one-pixel outline in the parent's background color instead
	 * of a border.
	 */
	protected int borderWidth;
	protected int imageGap;
	
	/**
	 * applyColors ignores every request while this is false, so setEnabled sets it to true briefly
	 * to apply the disabled colors.
	 */
	protected boolean enabled;
	protected boolean drawParentBackground;
	/**
	 * PressListener sets this and ReleaseListener clears it. The dashed ring is drawn only when it
	 * is set together with focusRingEnabled.
	 */
	protected boolean focused;
	protected boolean focusRingEnabled;
	
	// cached sizes
	private int cachedWidth;
	private int cachedHeight;
	
	// draw the image from its top left corner, cropped to the frame
	public static int IMAGE_ORIGIN = 0;
	// stretch the image to fit
	public static int IMAGE_STRETCH = 1;
	// tile the image
	public static int IMAGE_TILE = 2;
	// center the image
	public static int IMAGE_CENTER = 3;
	// natural size; button grows to match image
	public static int IMAGE_NATURAL = 4;
	// how to draw the background image
	protected int imageMode;
	
	/**
	 * Any alignment other than ALIGN_RIGHT draws the icon first, with the text after it.
	 */
	public static int ALIGN_LEFT = 0;
	public static int ALIGN_RIGHT = 1;
	// alignment of image and text
	protected int alignment;

	public StyledButton(Composite parent, int style) {
		super(parent, style);
	}

	protected void onDispose(DisposeEvent event) {
	}

	/**
	 * Registers the listener for KeyDown only, and swallows any exception thrown while adding or
	 * removing it.
	 */
	protected void setListening(boolean on) {
		try {
			if(on) {
				addListener(SWT.KeyDown, listener);
			} else if(!on) {
				removeListener(SWT.KeyDown, listener);
			}
		} catch(Exception ignored) {
		}
	}
	
	protected void fireSelection() {
		// notify others of the click
		Event event = new Event();
		event.item = this;
		event.widget = this;
		event.type = SWT.Selection;
		notifyListeners(SWT.Selection, event);
	}

	/**
	 * None of the five apply methods reads its event, so callers may pass null, as setEnabled
	 * does.
	 */
	protected void applyDefaultColors(Event event) {
		applyColors(defaultGradientStart, defaultGradientEnd, defaultBorder, defaultText);
	}

	protected void applyHoverColors(Event event) {
		applyColors(hoverGradientStart, hoverGradientEnd, hoverBorder, hoverText);
	}

	protected void applyPressedColors(Event event) {
		applyColors(pressedGradientStart, pressedGradientEnd, pressedBorder, pressedText);
	}

	protected void applyDisabledColors(Event event) {
		applyColors(disabledGradientStart, disabledGradientEnd, disabledBorder, disabledText);
	}

	protected void applyFocusColors(Event event) {
		applyColors(focusGradientStart, focusGradientEnd, focusBorder, focusText);
	}

	protected void applyColors(Color gradientStart, Color gradientEnd, Color border, Color textColor) {
		if(!enabled) {
			return;
		}
		
		// initialize current colors, if not initialized already
		if(currentGradientStart == null) {
			// Seeds the current colors from the defaults, so the equals checks below have a
			// current color to compare against.
			currentGradientStart = defaultGradientStart;
			currentGradientEnd = defaultGradientEnd;
			currentBorder = defaultBorder;
			currentTextColor = defaultText;
		}

		// check if the gradient colors changed
		boolean changed = false;
		// A new start color also copies the start into the end color, so a null gradientEnd gives
		// a flat fill. A changed end color alone, with the same start, is not applied.
		if(gradientStart != null && !currentGradientStart.equals(gradientStart)) {
			currentGradientEnd = gradientStart;
			currentGradientStart = gradientStart;
			if(gradientEnd != null) {
				currentGradientEnd = gradientEnd;
			}
			changed = true;
		}

		// check if border color changed
		if(border != null && !currentBorder.equals(border)) {
			currentBorder = border;
			changed = true;
		}
		// check if text color changed
		if(textColor != null && !currentTextColor.equals(textColor)) {
			currentTextColor = textColor;
			changed = true;
		}
		// only redraw if any of the colors actually changed
		if(changed) {
			redraw();
		}
	}

	/**
	 * Paints in layers, each over the one before: parent background, gradient, background image,
	 * border, focus ring, then icon and text.
	 */
	void paint(PaintEvent event) {
		if(currentGradientStart == null) {
			currentGradientStart = defaultGradientStart;
			currentGradientEnd = defaultGradientEnd;
			currentBorder = defaultBorder;
			currentTextColor = defaultText;
		}
		int x = paddingX + 1;
		int y = paddingY;
		// Paints within the preferred size, narrowed to the client width when that is smaller. The
		// height is not clipped.
		Point size = computeSize(SWT.DEFAULT, SWT.DEFAULT, false);
		if(size.x > getClientArea().width) {
			size.x = getClientArea().width;
		}
		Rectangle rect = new Rectangle(0, 0, size.x, size.y);
		GC gc = event.gc;
		gc.setAntialias(SWT.ON);
		gc.setAdvanced(true);

		if(drawParentBackground) {
			gc.setBackground(getParent().getBackground());
			gc.fillRectangle(rect);
		}
		// draw gradient
		gc.setForeground(currentGradientStart);
		gc.setBackground(currentGradientEnd);
		// The gradient is inset by one pixel at the top and left. With the parent background
		// drawn, a 100x30 rect gives 98x27 at (1,1) instead of 99x29.
		Rectangle backRect = new Rectangle(rect.x + 1, rect.y + 1, rect.width - 1, rect.height - 1);
		if(drawParentBackground) {
			backRect = new Rectangle(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 3);
		}
		gc.fillGradientRectangle(backRect.x, backRect.y, backRect.width, backRect.height, true);
		
		drawBackgroundImage(gc, backRect);
		
		gc.setLineStyle(SWT.LINE_SOLID);
		// The corner arc is a tenth of the height but at least 5: a height of 80 gives 8 and a
		// height of 30 gives 5. Without a border the arc grows by one.
		int roundArcX = Math.max(5, size.y / 10);
		int roundArcY = roundArcX;
		int roundLineWidth = borderWidth;
		if(borderWidth > 0) {
			gc.setLineWidth(borderWidth);
			gc.setForeground(currentBorder);
		} else {
			roundLineWidth = 1;
			gc.setLineWidth(1);
			gc.setForeground(getParent().getBackground());
			roundArcX++;
			roundArcY++;
		}
		if(drawParentBackground) {
			gc.drawRoundRectangle(rect.x + (roundLineWidth - 1), rect.y + (roundLineWidth - 1), rect.width - (roundLineWidth), rect.height - 2, roundArcX, roundArcY);
		} else {
			gc.drawRectangle(rect.x, rect.y, rect.width - (roundLineWidth), rect.height - 1);
		}
		
		if(focused && focusRingEnabled) {
			gc.setForeground(currentTextColor);
			gc.setLineStyle(SWT.LINE_DASH);
			gc.setLineWidth(1);
			// The dashed ring is inset by the line width plus one. With borderWidth 1 on a 100x30
			// rect, it is drawn at (2,2) with a size of 94x24.
			gc.drawRectangle(rect.x + (roundLineWidth + 1), rect.y + (roundLineWidth + 1), rect.width - (roundLineWidth + 4) - 1, rect.height - (roundLineWidth + 4) - 1);
		}
		if(alignment == ALIGN_RIGHT) {
			drawText(gc, x, y);
			if(icon != null) {				
				// The icon is placed at rect.width - x - iconWidth + imageGap. For example, width
				// 120, x 6, icon 16 and gap 4 give 102.
				drawImage(gc, rect.width - x - icon.getBounds().width + imageGap, y);
			}
		} else {
			drawText(gc, drawImage(gc, x, y), y);
		}
	}
	
	private void drawText(GC gc, int x, int y) {
		if(text == null) {
			return;
		}
		gc.setFont(font);
		gc.setForeground(currentTextColor);
		gc.drawText(text, x, y, SWT.DRAW_TRANSPARENT);
	}
	
	private int drawImage(GC gc, int x, int y) {
		if(icon == null) {
			return x;
		}
		gc.drawImage(icon, x, y);
		return x + icon.getBounds().width + imageGap;
	}
	
	private void drawBackgroundImage(GC gc, Rectangle frame) {
		if(backgroundImage == null) {
			return;
		}
	    Rectangle imageRect = backgroundImage.getBounds();
	    if(imageMode == IMAGE_STRETCH) {
	    	gc.drawImage(backgroundImage, 0, 0, imageRect.width, imageRect.height, frame.x, frame.y, frame.width, frame.height);
	    } else if(imageMode == IMAGE_CENTER) {
	    	// Each offset is half of how much larger the image is than the frame. A negative
	    	// offset means the image is smaller, so the target shifts instead. For example, a
	    	// 40-wide image in a 100-wide frame at x 1 is drawn at x 31.
	    	int offsetX = (imageRect.width - frame.width) / 2;
	    	int offsetY = (imageRect.height - frame.height) / 2;
	    	Rectangle targetRect = new Rectangle(frame.x, frame.y, frame.width, frame.height);
	    	if(offsetX < 0) {
	    		targetRect.x -= offsetX;
	    		offsetX = 0;
	    	}
	    	if(offsetY < 0) {
	    		targetRect.y -= offsetY;
	    		offsetY = 0;	    		
	    	}
	    	drawImagePart(gc, backgroundImage, offsetX, offsetY, targetRect);
	    } else if(imageMode == IMAGE_TILE) {
	    	// draw multiple parts of that image to match the frame size
	    	for(int y = 0; y < frame.height; y += imageRect.height) {
	    		// Each row starts at the frame's left edge and is advanced by the width drawn, so
	    		// the last tile in each row and the last row are cropped to the space left.
	    		Rectangle targetRect = new Rectangle(frame.x, y + frame.y, frame.width, frame.height - y);
	    		for(int x = 0; x < frame.width; x += imageRect.width) {
	    			int drawn = drawImagePart(gc, backgroundImage, 0, 0, targetRect);
	    			targetRect.x += drawn;
	    			targetRect.width -= drawn;
	    		}
	    	}
		} else {
			// draw as much of the image that fits the frame
			drawImagePart(gc, backgroundImage, 0, 0, frame);
		}		
	}
	
	/**
	 * Copies, at unchanged scale, the largest part starting at (x, y) that fits both what is left
	 * of the image and the target, and returns the width copied.
	 */
	private int drawImagePart(GC gc, Image image, int x, int y, Rectangle target) {
		if(image == null) {
			return 0;
		}
		Rectangle bounds = image.getBounds();
		int width = Math.min(bounds.width - x, target.width);
		int height = Math.min(bounds.height - y, target.height);
		gc.drawImage(image, x, y, width, height, target.x, target.y, width, height);
		return width;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Only unhinted computations overwrite the cache that default queries return.
		if(wHint == SWT.DEFAULT && hHint == SWT.DEFAULT && !changed && cachedWidth > 0 && cachedHeight > 0) {
			return new Point(cachedWidth, cachedHeight);
		}
		int width = 0;
		int height = 0;

		if(icon != null) {
			Rectangle r = icon.getBounds();
			width = r.width + imageGap;
			height = r.height + paddingY * 2;
		}
		if(text != null) {
			GC gc = new GC(this);
			gc.setFont(font);
			Point textExtent = gc.textExtent(text);
			gc.dispose();
			// Width adds the text and both paddings to the icon plus gap. Height is the taller of
			// the padded icon and the padded text. Icon 16x16, gap 4, text 50x15 and padding 6x4
			// give 82x24, which the 2-pixel margin makes 84x26.
			width += textExtent.x + paddingX * 2;
			height = Math.max(height, textExtent.y + paddingY * 2);
		}
		if(wHint != SWT.DEFAULT) {
			width = wHint;
		}
		if(hHint != SWT.DEFAULT) {
			height = hHint;
		}
		// IMAGE_NATURAL replaces the measured size and any hints with the background image's own
		// size.
		if(backgroundImage != null && imageMode == IMAGE_NATURAL) {
			width = backgroundImage.getBounds().width;
			height = backgroundImage.getBounds().height;
		}
		if(wHint == SWT.DEFAULT && hHint == SWT.DEFAULT) {
			cachedWidth = width + 2;
			cachedHeight = height + 2;
		}
		return new Point(width + 2, height + 2);
	}
	
	@Override
	public void setBackgroundImage(Image image) {
		this.backgroundImage = image;
		redraw();
	}

	@Override
	public Image getBackgroundImage() {
		return backgroundImage;
	}

	@Override
	public Font getFont() {
		return font;
	}

	@Override
	public void setFont(Font font) {
		if(font != null) {
			this.font = font;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Here changed holds the old value, and work happens only when the state flips. While
		// disabling, enabled is set to true briefly because applyColors ignores calls while
		// disabled.
		boolean changed = this.enabled;
		this.enabled = enabled;
		if(changed != enabled) {
			if(!enabled) {
				this.enabled = true;
				applyDisabledColors(null);
				setListening(false);
				this.enabled = false;
			} else {
				applyDefaultColors((Event)null);
				setListening(true);
			}
		}
	}

	@Override
	public boolean getEnabled() {
		return enabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public int getBorderWidth() {
		return borderWidth;
	}

}
