/*
 * EraseItem listener that paints the selected tree row's background as a vertical gradient.
 * Unselected rows are left to SWT.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;

class TreeSelectionPainter implements Listener
{

  final Tree tree;
  final FolderView view;

  TreeSelectionPainter(FolderView view, Tree tree)
  {
    this.view = view;
    this.tree = tree;
  }

  @Override
  public void handleEvent(Event event)
  {
    // Clears the hover flag so SWT does not paint its own hot highlight.
    event.detail &= ~SWT.HOT;
    if((event.detail & SWT.SELECTED) == 0)
      return;
    // paint a gradient behind the selected row
    int clientWidth = tree.getClientArea().width;
    GC gc = event.gc;
    Color oldBackground = gc.getBackground();
    gc.setForeground(ThemeResources.getColor("itunes-select-active-top"));
    gc.setBackground(ThemeResources.getColor("itunes-select-active-bottom"));
    // With vertical set to true, the fill runs from the foreground color at the top to the
    // background color at the bottom.
    gc.fillGradientRectangle(0, event.y, clientWidth, event.height, true);
    // White foreground for the text drawn after this. The old background is restored so later
    // drawing is unaffected.
    gc.setForeground(ThemeResources.getColor("white"));
    gc.setBackground(oldBackground);
    // Clearing the selected flag stops SWT from painting its native selection over the gradient.
    event.detail &= ~SWT.SELECTED;
  }

}
