/*
 * Attaches a cell editor to a table or tree viewer column when the column qualifies, and otherwise
 * returns the column untouched. Both applyEditor overloads take the same steps. They skip columns
 * without a total, ask createEditor for an editor, and either log a warning and return the column
 * unchanged or install the editor. The base createEditor yields null, so editors only appear
 * through subclasses that override it.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColumnEditorFactory2<I extends PropertyAwareRecord> {
    private static final Logger LOG = LoggerFactory.getLogger(ColumnEditorFactory2.class);

    public TableViewerColumn applyEditor(Target<I> parent, ColumnViewer model, TableViewerColumn item, StockField column) {
        // Columns whose hasTotal is false never reach createEditor, so no warning is logged for
        // them.
        if(!column.hasTotal()) return item;
        
        EditableCellSupport<I> editor = createEditor(parent, model, column);
        if(editor == null) {
            LOG.warn("Missing editor for column, {}", column.name());
            return item;
        }
        
        item.setEditingSupport(editor);
        
        return item;
    }
    
    /**
     * Same rules as the TableViewerColumn overload; keep the two in step.
     */
    public TreeViewerColumn applyEditor(Target<I> parent, ColumnViewer model, TreeViewerColumn item, StockField column) {
        if(!column.hasTotal()) return item;
        
        EditableCellSupport<I> editor = createEditor(parent, model, column);
        if(editor == null) {
            LOG.warn("Missing editor for column, {}", column.name());
            return item;
        }
        
        item.setEditingSupport(editor);
        
        return item;        
    }
    
    /**
     * Subclasses return an editor per field. A null return is the signal for no editor, which
     * applyEditor logs.
     */
    protected EditableCellSupport<I> createEditor(Target<I> parent, ColumnViewer model, StockField column) {
        return null;
    }
}
