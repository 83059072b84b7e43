/*
 * Focus listener for the total field. Losing focus runs the editor's total-blur handling, and
 * gaining focus selects all the text so typing replaces it.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

final class ThirdEditorFocusListener implements FocusListener {

	final CashTransactionSection editor;
	
	ThirdEditorFocusListener(final CashTransactionSection editor) {
		this.editor = editor;
	}
	
	public void focusLost(final FocusEvent event) {
		editor.onTotalBlur();
	}

	public void focusGained(final FocusEvent event) {
		editor.selectAllText(editor.totalText);
	}
}
