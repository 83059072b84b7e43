/*
 * Scrolls the summary page's scroller by 10 pixels per wheel notch when the wheel turns over one
 * of its tables.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class SummaryScrollListener
    implements Listener {

  final SummaryPage page;

  SummaryScrollListener(SummaryPage page) {
    this.page = page;
  }

  public void handleEvent(Event event) {
    Point origin = this.page.scroller.getOrigin();
    // A count of 3 lowers the origin's y by 30 pixels, and a negative count raises it by the same
    // amount per notch.
    origin.y -= 10 * event.count;
    this.page.scroller.setOrigin(origin);
  }
}
