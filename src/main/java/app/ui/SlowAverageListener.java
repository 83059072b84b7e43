/*
 * On selection, opens a StochasticPage with "Slow" on the shell and, only when open returns 0,
 * adds a SlowStochastic built from its K and D periods to the owner's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class SlowAverageListener extends SelectionAdapter {
	final Shell shell;
	final ChartPanel owner;
	
	SlowAverageListener(ChartPanel owner,Shell shell) {
		super();
		this.owner=owner;
		this.shell=shell;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		StochasticPage page = new StochasticPage(shell, "Slow");

		if(page.open()==0) {
			owner.chartModel.addIndicator(new SlowStochastic(
					page.kPeriod,
					page.dPeriod));
		}	
	}
}
