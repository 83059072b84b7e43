/*
 * Handles focus on a cash editor's fees field. Leaving the field runs the editor's fees-blur
 * logic. Entering it may pre-fill the fees with the amount that makes the figures agree.
 */
package app.ui;

import com.norlanix.base.Money;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

final class AmountEditorFocusListener implements FocusListener {
	
	final CashTransactionSection editor;
	
	AmountEditorFocusListener(final CashTransactionSection editor) {
		this.editor = editor;
	}
	
	public void focusLost(final FocusEvent event) {
		editor.onFeesBlur();
	}

	public void focusGained(final FocusEvent event) {
		
		// Auto-fill happens only when the field is blank and the editor reports its figures
		// inconsistent. For example, a total of 105 against a computed 100 gives a delta of 5,
		// which goes through applySign and is added to the current fees.
		if (editor.feesText.getText().trim().isEmpty() && !editor.isConsistent()) {
			final TransactionModel transaction = editor.context.primaryTransaction;
			final Money unmatchedDelta = 
				transaction.getTotal2().subtract(editor.computeTotal());
			
			transaction.setFees(transaction.getFees().add(editor.applySign(unmatchedDelta)));
			editor.feesText.setText(ColorUtils.formatMoney(transaction.getFees()));
		}
		editor.selectAllText(editor.feesText);
	}
}
