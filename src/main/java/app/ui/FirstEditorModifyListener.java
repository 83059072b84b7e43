/*
 * Forwards every text change in the amount field to the editor's amount handler, including changes
 * made through setText.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class FirstEditorModifyListener implements ModifyListener {
	
	final CashTransactionSection editor;

	FirstEditorModifyListener(final CashTransactionSection editor) {
		this.editor = editor;
	}

	public void modifyText(final ModifyEvent event) {
		editor.onAmountChanged();
	}
}
