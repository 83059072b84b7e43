package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * Creates a separator, either horizontal or vertical (defaults to vertical).
 * With SWT.SHADOW_IN (the default) or SWT.SHADOW_OUT it draws two parallel
 * lines in shadow colors; with SWT.SHADOW_NONE it draws a single line in the
 * foreground color.
 */
public final class SeparatorCanvas extends Canvas {

  private int style;
  private int thickness;
  private int margin;

  /**
   * Creates a Separator based on the input style.
   * 
   * @param parent The parent composite.
   * @param style Shadow and orientation style bits.
   */
  public SeparatorCanvas(Composite parent, int style) {
    // No style bits reach the Canvas; shadow and orientation are kept only in this.style.
    super(parent, 0);
    this.style = normalizeStyle(style);
    // A shadowed separator is two 1 px lines side by side, so it needs a thickness of 2; a plain
    // one needs 1.
    if ((this.style & SWT.SHADOW_IN) != 0 || (this.style & SWT.SHADOW_OUT) != 0) {
      thickness = 2;
    } else {
      thickness = 1;
    }
    addListener(SWT.Paint, new SeparatorPaintListener(this));
    margin = 0;
  }

  /**
   * Set the length of the ends of this item to the specified value.
   * 
   * @param margin The value for the ending length, in pixels. A value of 0 will be used to
   *        set a no-margin case.
   */
  public void setMargin(int margin) {
    this.margin = margin;
  }

  /**
   * With no shadow bit, SHADOW_IN is added. With no orientation bit, VERTICAL is added. If both
   * orientations are given, HORIZONTAL wins wherever it is tested.
   */
  private static int normalizeStyle(int style) {
    // Keep only the shadow and orientation bits
    int newStyle = style & (SWT.SHADOW_IN | SWT.SHADOW_OUT | SWT.SHADOW_NONE | SWT.HORIZONTAL | SWT.VERTICAL);
    if ((newStyle & (SWT.SHADOW_IN | SWT.SHADOW_OUT | SWT.SHADOW_NONE)) == 0) {
      newStyle |= SWT.SHADOW_IN;
    }

    if ((newStyle & (SWT.HORIZONTAL | SWT.VERTICAL)) == 0) {
      newStyle |= SWT.VERTICAL;
    }
    return newStyle;
  }

  /**
   * Hints always override. Without hints, a vertical separator with thickness 1 and margin 10
   * prefers 11 x 1, and a horizontal one prefers 1 x 11.
   */
  @Override
  public Point computeSize(int wHint, int hHint, boolean changed) {
    checkWidget();
    boolean horizontal = (style & SWT.HORIZONTAL) != 0;
    int w, h;
    if (wHint == SWT.DEFAULT) {
      if (horizontal) {
        w = thickness;
      } else {
        w = thickness + margin;
      }
    } else {
      w = wHint;
    }
    if (hHint == SWT.DEFAULT) {
      if (horizontal) {
        h = thickness + margin;
      } else {
        h = thickness;
      }
    } else {
      h = hHint;
    }
    return new Point(w, h);
  }

  /**
   * Always refuses focus; returning false tells callers no focus was taken.
   */
  @Override
  public boolean setFocus() {
    checkWidget();
    return false;
  }

  void drawSeparator(Event event) {
    Rectangle rect = getClientArea();

    // An empty client area has nothing to draw, and skipping it avoids lines at negative
    // coordinates.
    if (rect.width == 0 || rect.height == 0) {
      return;
    }
    boolean horizontal = (style & SWT.HORIZONTAL) != 0;
    // middle is the center across the thickness. For example, a horizontal area at y 0 with height
    // 2 gives middle 1, so the lines fall at y 0 and y 1.
    int middle = 0;
    if (horizontal) {
      middle = rect.y + rect.height / 2;
    } else {
      middle = rect.x + rect.width / 2;
    }

    Display display = getDisplay();
    // Every line is 1 px, so the lines at middle - 1 and middle touch without overlapping.
    // drawLine endpoints are inclusive, hence width - 1 and height - 1.
    event.gc.setLineWidth(1);

    // Lowered separator: shadow color on the top or left line, highlight color on the other.
    if ((style & SWT.SHADOW_IN) != 0) {
      // draw a lowered separator
      Color topLeftColor = display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
      Color bottomRightColor = display.getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW);
      event.gc.setForeground(topLeftColor);
      if (horizontal) {
        event.gc.drawLine(rect.x, middle - 1, rect.x + rect.width - 1, middle - 1);
      } else {
        event.gc.drawLine(middle - 1, rect.y, middle - 1, rect.y + rect.height - 1);
      }

      event.gc.setForeground(bottomRightColor);
      if (horizontal) {
        event.gc.drawLine(rect.x, middle, rect.x + rect.width - 1, middle);
      } else {
        event.gc.drawLine(middle, rect.y, middle, rect.y + rect.height - 1);
      }

    } else if ((style & SWT.SHADOW_OUT) != 0) {

      // draw a raised separator
      Color topLeftColor = display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
      Color bottomRightColor = display.getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW);
      // Raised separator: the same two colors in reverse order.
      event.gc.setForeground(bottomRightColor);
      if (horizontal) {
        event.gc.drawLine(rect.x, middle - 1, rect.x + rect.width - 1, middle - 1);
      } else {
        event.gc.drawLine(middle - 1, rect.y, middle - 1, rect.y + rect.height - 1);
      }

      event.gc.setForeground(topLeftColor);
      if (horizontal) {
        event.gc.drawLine(rect.x, middle, rect.x + rect.width - 1, middle);
      } else {
        event.gc.drawLine(middle, rect.y, middle, rect.y + rect.height - 1);
      }

    } else {
      // draw a normal separator
      event.gc.setForeground(getForeground());
      if (horizontal) {
        event.gc.drawLine(rect.x, middle, rect.x + rect.width - 1, middle);
      } else {
        event.gc.drawLine(middle, rect.y, middle, rect.y + rect.height - 1);
      }
    }
  }
}
