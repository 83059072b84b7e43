/*
 * Lays out two panes side by side in a FormLayout, with the left pane's right edge and the right
 * pane's left edge both attached to a vertical sash between them. The sash starts at half the
 * width and is moved by HorizontalSashListener, which passes the selection event's x to
 * setSashOffset. Each setter edits the shared FormData objects and then relayouts root, without
 * which the change would not show.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Two panes side by side, separated by a vertical sash.
 */
public class HorizontalSplitPane {

  private Composite root;
  private Composite leftPane;
  private Composite rightPane;

  private SMESash sash;
  private FormData leftPaneData;
  private FormData sashData;
  private FormData rightPaneData;

  boolean leftVisible = true;
  boolean rightVisible = true;
  
  public HorizontalSplitPane(Composite parent) {

    // Create the root component and set its layout
    root = new Composite(parent, SWT.NONE);
    FormLayout layout = new FormLayout();
    root.setLayout(layout);

    // Create the leftPane composite sized to fill the left half of the root
    leftPane = new Composite(root, SWT.NONE);
    leftPane.setLayout(Layouts.createTightLayout());

    // Create a vertical sash placed in the center of root
    sash = new SMESash(root, SWT.VERTICAL | SWT.SMOOTH);

    // Create the rightPane to use on the right of the sash
    rightPane = new Composite(root, SWT.NONE);
    rightPane.setLayout(Layouts.createTightLayout());

    leftPaneData = new FormData();
    leftPaneData.left = new FormAttachment(0, 0);
    leftPaneData.right = new FormAttachment(sash, 0);
    leftPaneData.top = new FormAttachment(0, 0);
    leftPaneData.bottom = new FormAttachment(100, 0);
    leftPane.setLayoutData(leftPaneData);

    sashData = new FormData();
    // With no right attachment, the sash keeps its preferred width.
    sashData.left = new FormAttachment(50, 0);
    sashData.top = new FormAttachment(0, 0);
    sashData.bottom = new FormAttachment(100, 0);
    sash.setLayoutData(sashData);
    sash.addListener(SWT.Selection, new HorizontalSashListener(this));

    rightPaneData = new FormData();
    rightPaneData.left = new FormAttachment(sash, 0);
    rightPaneData.right = new FormAttachment(100, 0);
    rightPaneData.top = new FormAttachment(0, 0);
    rightPaneData.bottom = new FormAttachment(100, 0);
    rightPane.setLayoutData(rightPaneData);

    root.layout();
  }

  public SMESash getSash() {
    return sash;
  }

  public Composite getRoot() {
    return root;
  }

  public Composite getLeftPane() {
    return leftPane;
  }

  public Composite getRightPane() {
    return rightPane;
  }

  public void setSashOffset(int offset) {
    // Pins the sash's left edge offset pixels from root's left, so 200 keeps the left pane 200
    // pixels wide when root resizes; right is cleared so only one horizontal anchor remains.
    sashData.left = new FormAttachment(0, offset);
    sashData.right = null;
    root.layout();
  }

  public int getSashOffset() {
    // The left attachment is null only after setSashOffsetFromRight; the initial 50% attachment
    // also yields 0, since its pixel offset is 0.
    if (sashData.left != null)
      return sashData.left.offset;
    else
      return 0;
  }

  public void setSashOffsetFromRight(int offset) {
    // Keeps the right pane's width fixed on resize instead, so offset 150 puts the sash's right
    // edge 150 pixels in from root's right edge.
    sashData.right = new FormAttachment(100, -offset);
    sashData.left = null;
    root.layout();
  }

  public void setLeftVisible(boolean visible) {
    leftPane.setVisible(visible);
    sash.setVisible(visible);
    // While the sash is hidden along with the left pane, the right pane takes over root's left
    // edge.
    if (!visible) 
      rightPaneData.left = new FormAttachment(0, 0);
    else 
      rightPaneData.left = new FormAttachment(sash, 0);
    root.layout();
    leftVisible = visible;
  }

  public boolean isLeftVisible() {
    return leftVisible;
  }

  public void setRightVisible(boolean visible) {
    rightPane.setVisible(visible);
    sash.setVisible(visible);
    if (!visible) 
      leftPaneData.right = new FormAttachment(100, 0);
    else 
      leftPaneData.right = new FormAttachment(sash, 0);
    root.layout();
    rightVisible = visible;
  }

}
