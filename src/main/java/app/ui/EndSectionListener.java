/*
 * Forwards every expand or collapse of the end holdings section to SummaryPanel.fireChanged, which
 * asks the page to resize its content.
 */
package app.ui;

import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;

class EndSectionListener extends ExpansionAdapter {

    final SummaryPanel summary;

    EndSectionListener(SummaryPanel summary) {
        this.summary = summary;
    }

	@Override
	public void expansionStateChanged(ExpansionEvent e) {
    	summary.fireChanged();
	}

}
