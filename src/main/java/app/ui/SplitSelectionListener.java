/*
 * Selection listener on the split section's "for" spinner that recomputes the transaction's stored
 * split ratio on each selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SplitSelectionListener extends SelectionAdapter {
	
	final SplitTransactionSection split;
	
	SplitSelectionListener(final SplitTransactionSection split) {
		this.split = split;
	}
	
	@Override
	public void widgetSelected(final SelectionEvent event) {
		this.split.onSplitChanged();
	}
}
