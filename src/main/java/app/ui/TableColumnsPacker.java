/*
 * On each selection event, resizes every column of the given table to fit its content by calling
 * pack on it. On Windows, all MeasureItem listeners are detached first and reattached afterward,
 * so custom item measuring takes no part in the packing.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class TableColumnsPacker extends SelectionAdapter {

  private Table table;

  public TableColumnsPacker(Table table) {
    this.table = table;
  }
  
  @Override
  public void widgetSelected(SelectionEvent event) {
    
    if (UiUtils.isWindows()) {
      // temporarily remove the MeasureItem listeners while the columns are packed
      Listener[] listeners = table.getListeners(SWT.MeasureItem);
      for (Listener listener : listeners) {
        table.removeListener(SWT.MeasureItem, listener);
      }

      packColumns();

      // reenable the listeners
      for (Listener listener : listeners) {
        // Listeners go back in the order getListeners returned them.
        table.addListener(SWT.MeasureItem, listener);
      }
    }  else {
      packColumns();
    }
  }
  
  private void packColumns() {
    TableColumn[] columns = table.getColumns();
    for (TableColumn column : columns)
      column.pack();
  }

}
