/*
 * Forwards each paint event to the separator's drawSeparator, which draws with the event's
 * graphics context.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class SeparatorPaintListener implements Listener {

  final SeparatorCanvas separator;

  SeparatorPaintListener(SeparatorCanvas separator) {
    this.separator = separator;
  }

  @Override
  public void handleEvent(Event event) {
    separator.drawSeparator(event);
    return;
  }

}
