/*
 * Adapts JFace cell editing to subclass hooks: canEdit, getCellEditor and getValue each pass the
 * element unchanged to isEditable, getEditor and getCellValue. Subclasses still implement
 * setValue, which EditingSupport declares abstract and this class leaves open.
 */
package app.ui;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Cell editing of one column; the JFace hooks go to the editors' own method names.
 */
public abstract class EditingSupportBase extends EditingSupport {

    /**
     * The viewer goes to EditingSupport, which keeps it for the edits of this column.
     */
    protected EditingSupportBase(ColumnViewer viewer) {
        super(viewer);
    }

    protected abstract boolean isEditable(Object element);

    protected abstract CellEditor getEditor(Object element);

    protected abstract Object getCellValue(Object element);

    @Override
    protected boolean canEdit(Object element) {
        return isEditable(element);
    }

    @Override
    protected CellEditor getCellEditor(Object element) {
        return getEditor(element);
    }

    @Override
    protected Object getValue(Object element) {
        return getCellValue(element);
    }
}
