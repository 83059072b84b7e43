/*
 * Focus listener for the amount field. Losing focus runs the editor's amount-blur handling, and
 * gaining focus selects all the text so typing replaces it.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

final class FirstEditorFocusListener implements FocusListener {
	
	final CashTransactionSection editor;
	
	FirstEditorFocusListener(final CashTransactionSection editor) {
		this.editor = editor;
	}
	
	public void focusLost(final FocusEvent event) {
		editor.onAmountBlur();
	}

	public void focusGained(final FocusEvent event) {
		editor.selectAllText(editor.amountText);
	}
}
