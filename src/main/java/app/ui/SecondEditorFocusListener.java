/*
 * Focus listener for the commissions field. Losing focus runs the editor's commissions-blur
 * handling, and gaining focus selects all the text so typing replaces it.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

final class SecondEditorFocusListener implements FocusListener {
	
	final CashTransactionSection editor;
	
	SecondEditorFocusListener(final CashTransactionSection editor) {
		this.editor = editor;
	}
	
	public void focusLost(final FocusEvent event) {
		editor.onCommissionsBlur();
	}

	public void focusGained(final FocusEvent event) {
		editor.selectAllText(editor.commissionsText);
	}
}
