/*
 * Forwards each expand or collapse of the summary panel's transactions section to fireChanged, so
 * the page can resize its content for the new height.
 */
package app.ui;

import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;

class TransactionsSectionListener extends ExpansionAdapter {

    final SummaryPanel summary;

    TransactionsSectionListener(SummaryPanel summary) {
        this.summary = summary;
    }

	@Override
	public void expansionStateChanged(ExpansionEvent e) {
    	summary.fireChanged();
	}

}
