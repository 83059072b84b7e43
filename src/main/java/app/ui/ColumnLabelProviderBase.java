/*
 * Builds a viewer column for a stock field and fits it with the label provider from the subclass's
 * createLabelProvider. Both applyLabel overloads create the column through BenchmarkColumnFactory
 * before looking up the provider, so the column is returned even when no provider is found. In
 * that case a warning naming the field and the concrete class is logged and the column keeps no
 * label provider.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ColumnLabelProviderBase implements ColumnLabelProviderFactory {
    private static final Logger LOG = LoggerFactory.getLogger(ColumnLabelProviderBase.class);

    public TableViewerColumn applyLabel(SortableTable table, StockField field) {
        TableViewerColumn item = BenchmarkColumnFactory.createColumn(table, field);
        CellLabelProvider label = createLabelProvider(field);
        
        if(label == null) {
            LOG.warn("Missing label provider for: {} - {}", field.name(), this.getClass().getSimpleName());
            return item;
        }

        item.setLabelProvider(label);                    

        return item;
    }
    
    /**
     * The tree variant follows the same steps as the table overload above.
     */
    public TreeViewerColumn applyLabel(TreeViewerHost table, StockField field) {
        TreeViewerColumn item = BenchmarkColumnFactory.createColumn(table, field);
        CellLabelProvider label = createLabelProvider(field);
        
        if(label == null) {
            LOG.warn("Missing label provider for: {} - {}", field.name(), this.getClass().getSimpleName());
            return item;
        }

        item.setLabelProvider(label);                    
        
        return item;
    }
}
