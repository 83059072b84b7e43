package app.ui;

import org.eclipse.swt.widgets.Composite;

class CellEditorHost extends TextCellEditorBase {

    @Override
    public CellEditorSettings createSettings() {
        final CellEditorSettings settings = new CellEditorSettings();
        settings.minimumWidth = 100;
        return settings;
    }

    CellEditorHost( EditableCellSupport owner, Composite content) {
        super(content);
        this.owner = owner;
    }

    final EditableCellSupport owner;

}
