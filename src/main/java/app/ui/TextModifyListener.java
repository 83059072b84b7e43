/*
 * Copies the text area's content into the bulk-add dialog's text field on every edit.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class TextModifyListener implements ModifyListener {

    final BulkAddDialog dialog;

    TextModifyListener(BulkAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent modifyEvent) {
        this.dialog.text = dialog.textArea.getText();
    }
}
