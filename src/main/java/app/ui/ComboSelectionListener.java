package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

/**
 * Forwards combo selection update.
 */
class ComboSelectionListener extends SelectionAdapter {

    /**
     * Owning dropdown list.
     */
    final Combo combo;

    /**
     * Main dialog to update.
     */
    final CsvAdvancedOptionsDialog owner;

    /**
     * Creates listener linked to dialog and related dropdown field.
     *
     * @param owner dialog.
     * @param combo field.
     */
    ComboSelectionListener( CsvAdvancedOptionsDialog owner, Combo combo ) {
        this.owner = owner;
        this.combo = combo;
    }

    /**
     * Forwards new value again to be processed.
     *
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent event) {
        // Each selection reads the combo again through the dialog. The event's own data is not
        // used.
        owner.options.setSeparator( owner.readSeparator( combo ) );
    }
}
