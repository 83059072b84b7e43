/*
 * Opens a WilliamsRSettingsPage on the shell and, when open() returns 0, adds a WilliamsRIndicator
 * built from the page's period to the chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class WilliamsCustomListener extends SelectionAdapter {

	final Shell shell;
	
	final ChartPanel owner;

	WilliamsCustomListener(ChartPanel owner, Shell shell) {
		super();
		this.owner = owner;
		this.shell = shell;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		WilliamsRSettingsPage page = new WilliamsRSettingsPage(shell);

		if (page.open() == 0) {
			owner.chartModel.addIndicator(new WilliamsRIndicator(page.period));
		}
	}
}
