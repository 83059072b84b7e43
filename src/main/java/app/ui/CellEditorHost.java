/*
 * Text cell editor whose layout data asks for a minimum width of 100 pixels. It keeps a reference
 * to the editing support that created it.
 */
package app.ui;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

class CellEditorHost extends TextCellEditor {

    @Override
    public LayoutData getLayoutData() {
        final LayoutData settings = new LayoutData();
        settings.minimumWidth = 100;
        return settings;
    }

    CellEditorHost( EditableCellSupport owner, Composite content) {
        super(content);
        this.owner = owner;
    }

    final EditableCellSupport owner;

}
