/*
 * Stacks two panes in a FormLayout with a horizontal sash between them, with the top pane's bottom
 * edge and the bottom pane's top edge both attached to the sash. The sash starts halfway down, and
 * VerticalSashListener passes each selection event's y to setSashOffset.
 * VerticalSashSelectionAdapter reads the package-visible root and sash directly, and each setter
 * here edits the shared FormData before relaying out root.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Two panes stacked vertically, separated by a horizontal sash.
 */
public class VerticalSplitPane {

  Composite root;

  private Composite topPane;
  private Composite bottomPane;

  SMESash sash;
  private FormData topPaneData;
  private FormData sashData;
  private FormData bottomPaneData;

  private boolean topVisible = true;
  private boolean bottomVisible = true;

  public VerticalSplitPane(Composite parent) {

    // Create the root component and set its layout
    root = new Composite(parent, SWT.NONE);

    FormLayout layout = new FormLayout();
    root.setLayout(layout);

    // Create the topPane composite sized to fill the top half of the root
    topPane = new Composite(root, SWT.NONE);
    topPane.setLayout(Layouts.createTightLayout());

    // Create a horizontal sash placed halfway down the root
    sash = new SMESash(root, SWT.HORIZONTAL | SWT.SMOOTH);

    // Create the control to use below the sash
    bottomPane = new Composite(root, SWT.NONE);
    bottomPane.setLayout(Layouts.createTightLayout());

    topPaneData = new FormData();
    topPaneData.left = new FormAttachment(0, 0);
    topPaneData.bottom = new FormAttachment(sash, 0);
    topPaneData.top = new FormAttachment(0, 0);
    topPaneData.right = new FormAttachment(100, 0);
    topPane.setLayoutData(topPaneData);

    sashData = new FormData();
    // With no bottom attachment, the sash keeps its preferred height.
    sashData.top = new FormAttachment(50, 0);
    sashData.left = new FormAttachment(0, 0);
    sashData.right = new FormAttachment(100, 0);
    sash.setLayoutData(sashData);
    sash.addListener(SWT.Selection, new VerticalSashListener(this));

    bottomPaneData = new FormData();
    bottomPaneData.top = new FormAttachment(sash, 0);
    bottomPaneData.right = new FormAttachment(100, 0);
    bottomPaneData.left = new FormAttachment(0, 0);
    bottomPaneData.bottom = new FormAttachment(100, 0);
    bottomPane.setLayoutData(bottomPaneData);

    root.layout();
  }

  public SMESash getSash() {
    return sash;
  }

  public Composite getRoot() {
    return root;
  }

  public Composite getTopPane() {
    return topPane;
  }

  public Composite getBottomPane() {
    return bottomPane;
  }

  public void setSashOffset(int offset) {
    // Pins the sash's top to a pixel offset from root's top, so 120 keeps the top pane 120 pixels
    // tall on resize; clearing bottom leaves a single vertical anchor.
    sashData.top = new FormAttachment(0, offset);
    sashData.bottom = null;
    root.layout();
  }

  public void setSashPercent(int percent) {
    // Positions by fraction of root's height instead: 25 puts the sash's top a quarter of the way
    // down, and the position scales when root resizes.
    sashData.top = new FormAttachment(percent, 0);
    sashData.bottom = null;
    root.layout();
  }

  public int getSashOffset() {
    // At start or after setSashPercent this is the attachment's pixel offset, 0, not the sash's
    // position.
    if (sashData.top != null)
      return sashData.top.offset;
    else
      return 0;
  }

  public void setBottomVisible(boolean visible) {
    bottomPane.setVisible(visible);
    sash.setVisible(visible);
    // Hiding the bottom pane stretches the top pane to root's bottom edge in place of the hidden
    // sash.
    if (!visible) 
      topPaneData.bottom = new FormAttachment(100, 0);
    else 
      topPaneData.bottom = new FormAttachment(sash, 0);
    root.layout();
    bottomVisible = visible;
  }

  public boolean isBottomVisible() {
    return bottomVisible;
  }

}
