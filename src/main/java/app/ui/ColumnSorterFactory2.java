/*
 * Hooks a sorter onto each table or tree column and reapplies a remembered sort. restore records
 * the saved column and order from their string names. Each later applySorter call attaches the
 * sorter's selection listener and stores the sorter on the column widget under the key "sorter".
 * For the column matching the restored one, it also activates that sorter with the saved order, so
 * restore must run before the columns are built for the saved sort to take effect.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public abstract class ColumnSorterFactory2 {
    /**
     * Null until restore receives a column name. While null it matches no column in applySorter,
     * so no initial sort is set.
     */
    protected StockField sortColumn;
    protected SortOrder sortOrder;

    protected abstract TableSorter<?> createSorter(SortConfig container, ColumnViewer Model, ViewerColumn table, StockField column);

    public TableViewerColumn applySorter(SortConfig container, ColumnViewer Model, TableViewerColumn item, StockField column) {
        TableSorter<?> sorter = createSorter(container, Model, item, column);
        
        if(sorter != null) {
            item.getColumn().addSelectionListener(sorter.getSelectionListener());
            item.getColumn().setData("sorter", sorter);
            // StockField is an enum, so identity comparison matches the restored field.
            if(column == sortColumn) {
                sorter.setSorter(sorter, sortOrder);                
            }
        }
        
        return item;        
    }
    
    public TreeViewerColumn applySorter(SortConfig container, ColumnViewer Model, TreeViewerColumn item, StockField column) {
        TableSorter<?> sorter = createSorter(container, Model, item, column);
        
        if(sorter != null) {
            item.getColumn().addSelectionListener(sorter.getSelectionListener());
            item.getColumn().setData("sorter", sorter);
            if(column == sortColumn) {
                sorter.setSorter(sorter, sortOrder);                
            }
        }
        
        return item;        
    }
    
    /**
     * A null column name leaves both fields unchanged. An unknown column name makes
     * StockField.valueOf throw IllegalArgumentException.
     */
    public void restore(String strSortColumn, String strSortOrder) {
        if(strSortColumn != null) {
            sortColumn = StockField.valueOf(strSortColumn);
            sortOrder = SortOrder.valueOf(strSortOrder);
        }
    }
    
    public StockField getSortColumn() {
        return sortColumn;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
