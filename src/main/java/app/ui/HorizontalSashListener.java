package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Moves the sash of a HorizontalSplitPane to the selected position.
 */
class HorizontalSashListener implements Listener {

  final HorizontalSplitPane splitPane;

  HorizontalSashListener(HorizontalSplitPane splitPane) {
    this.splitPane = splitPane;
  }

  @Override
  public void handleEvent(Event event) {
    // The event's x is taken as the new pixel offset from the left of the root.
    splitPane.setSashOffset(event.x);
  }

}
