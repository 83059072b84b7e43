/*
 * Handles a selection by opening a stochastic settings dialog on the stored shell and, only when
 * open returns 0, adding a stochastic indicator built from its K, smoothing and D periods to the
 * owner's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class AddIndicatorListener extends SelectionAdapter {
	final Shell shell;
	final ChartPanel owner;
	
	AddIndicatorListener(ChartPanel owner,Shell shell) {
		super();
		this.owner=owner;
		this.shell=shell;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {		
		StochasticPanel page = new StochasticPanel(shell);
	
		if(page.open()==0) {
			owner.chartModel.addIndicator(new StochasticIndicator(
					page.kPeriod,
					page.smoothingPeriod,
					page.dPeriod));
		}	
	}
}
