/*
 * On selection, builds a new CSV export action aimed at the date bar's controller, cast to
 * BackInTimeView, and runs it at once.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportCsvListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	ExportCsvListener(PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ExportCsvAction3 action = new ExportCsvAction3();
		action.setTarget(owner.getBackInTimeView());
		action.run();
	}
}
