/*
 * On selection, builds a ReportResetAction, targets it at the date bar's back-in-time view and
 * runs it at once on the calling thread.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReportResetSelectionAdapter extends SelectionAdapter {
	final PortfolioDateBar owner;

	ReportResetSelectionAdapter(PortfolioDateBar owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		ReportResetAction action = new ReportResetAction();
		action.setTarget(owner.getBackInTimeView());
		action.run();
	}
}
