/*
 * Each selection event resizes all columns of the given tree to fit their content. On Windows,
 * every MeasureItem listener is removed before packing and added back afterward, so the tree's
 * custom item measuring is not run during the pack.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class TreeColumnsPacker extends SelectionAdapter {

  private Tree tree;

  public TreeColumnsPacker(Tree tree) {
    this.tree = tree;
  }
  
  @Override
  public void widgetSelected(SelectionEvent event) {
    
    if (UiUtils.isWindows()) {
      // temporarily remove the MeasureItem listeners while the columns are packed
      Listener[] listeners = tree.getListeners(SWT.MeasureItem);
      for (Listener listener : listeners) {
        tree.removeListener(SWT.MeasureItem, listener);
      }

      packColumns();

      // reenable the listeners
      for (Listener listener : listeners) {
        // Reattached in the same order as they were read.
        tree.addListener(SWT.MeasureItem, listener);
      }
    }  else {
      packColumns();
    }
  }
  
  private void packColumns() {
    TreeColumn[] columns = tree.getColumns();
    for (TreeColumn column : columns)
      column.pack();
  }

}
