/*
 * On selection, opens a StochasticPage with "Fast" on the shell and, only when open returns 0,
 * adds a FastStochastic built from its K and D periods to the owner's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class FastAverageListener extends SelectionAdapter {
	final Shell shell;
	final ChartPanel owner;
	
	FastAverageListener(ChartPanel owner,Shell shell) {
		super();
		this.owner=owner;
		this.shell=shell;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		StochasticPage page = new StochasticPage(shell, "Fast");

		if(page.open()==0) {
			owner.chartModel.addIndicator(new FastStochastic(
					page.kPeriod,
					page.dPeriod));
		}	
	}
}
