/*
 * Forwards every text change in the fees field to the editor's fees handler, including changes
 * made through setText.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class ThirdEditorModifyListener implements ModifyListener {

	final CashTransactionSection editor;

	ThirdEditorModifyListener(final CashTransactionSection editor) {
		this.editor = editor;
	}

	public void modifyText(final ModifyEvent event) {
		editor.onFeesChanged();
	}
}
