/*
 * Forwards every text change in the commissions field to the editor's commissions handler,
 * including changes made through setText.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class SecondEditorModifyListener implements ModifyListener {
	
	final CashTransactionSection editor;

	SecondEditorModifyListener(final CashTransactionSection editor) {
		this.editor = editor;
	}

	public void modifyText(final ModifyEvent event) {
		editor.onCommissionsChanged();
	}
}
