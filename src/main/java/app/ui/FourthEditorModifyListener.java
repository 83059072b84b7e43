/*
 * Forwards every text change in the total field to the editor's total handler, including changes
 * made through setText.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class FourthEditorModifyListener implements ModifyListener {
	
	final CashTransactionSection editor;

	FourthEditorModifyListener(final CashTransactionSection editor) {
		this.editor = editor;
	}

	public void modifyText(final ModifyEvent event) {
		editor.onTotalChanged();
	}
}
