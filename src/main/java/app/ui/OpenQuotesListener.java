/*
 * On selection, opens an RsiPage on the shell and, only when open returns 0, adds an Rsi with the
 * page's period to the owner's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class OpenQuotesListener extends SelectionAdapter {
	final Shell shell;
	final ChartPanel owner;
	
	OpenQuotesListener(ChartPanel owner,Shell shell) {
		super();
		this.owner=owner;
		this.shell=shell;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		RsiPage page = new RsiPage(shell);

		if(page.open()==0) {
			owner.chartModel.addIndicator(new Rsi(page.period));
		}	
	}
}
