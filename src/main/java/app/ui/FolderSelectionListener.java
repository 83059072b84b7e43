package app.ui;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;

class FolderSelectionListener implements ITreeViewerListener
{

  final FolderView view;

  FolderSelectionListener(FolderView view)
  {
    this.view = view;
  }

  /**
   * Collapsing a row selects it in the view. Expanding does nothing.
   */
  @Override
  public void treeCollapsed(TreeExpansionEvent e)
  {
    PortfolioInfo row = (PortfolioInfo) e.getElement();
    view.selectRow(row);
  }

  @Override
  public void treeExpanded(TreeExpansionEvent e)
  {
  }

}
