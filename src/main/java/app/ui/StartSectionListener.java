/*
 * Forwards each expand or collapse of the start holdings section to SummaryPanel.fireChanged so
 * the owning page can resize its content.
 */
package app.ui;

import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;

class StartSectionListener extends ExpansionAdapter {

    final SummaryPanel summary;

    StartSectionListener(SummaryPanel summary) {
        this.summary = summary;
    }

	@Override
	public void expansionStateChanged(ExpansionEvent e) {
    	summary.fireChanged();
	}

}
