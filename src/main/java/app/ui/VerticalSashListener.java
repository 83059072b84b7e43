package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Moves the sash of a VerticalSplitPane to the selected position.
 */
class VerticalSashListener implements Listener {

  final VerticalSplitPane splitPane;

  VerticalSashListener(VerticalSplitPane splitPane) {
    this.splitPane = splitPane;
  }

  @Override
  public void handleEvent(Event event) {
    // The event's y is taken as the new pixel offset from the top of the root.
    splitPane.setSashOffset(event.y);
  }

}
