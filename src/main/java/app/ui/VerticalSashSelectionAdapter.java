/*
 * Skips events whose detail is SWT.DRAG; for the others, clamps y to at least minimum pixels from
 * each edge of the sash's parent, moves the sash and relayouts root. pane must be assigned before
 * any event.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;

class VerticalSashSelectionAdapter extends SelectionAdapter {

  int minimum;
  VerticalSplitPane pane;
  
  VerticalSashSelectionAdapter() {
    super();
  }
  
  @Override
  public void widgetSelected(SelectionEvent event) {
    // determine the new location of the sash from the event
    if (event.detail == SWT.DRAG)
      return;

    Rectangle sashPaneRect = pane.sash.getParent().getClientArea();
    // For example, minimum 40, height 300 and y 290 give 260.
    event.y = Math.min(Math.max(event.y, minimum), sashPaneRect.height - minimum);
    pane.sash.setBounds(event.x, event.y, event.width, event.height);
    pane.root.layout();
  }

}
