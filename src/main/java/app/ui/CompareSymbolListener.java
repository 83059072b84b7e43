/*
 * Handles the "Compare to..." item by opening a ComparisonSymbolPanel and adding a
 * ComparatorIndicator for the entered symbol to the panel's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class CompareSymbolListener extends SelectionAdapter {

	final Shell shell;
	
	final ChartPanel owner;

	CompareSymbolListener(ChartPanel owner, Shell shell) {
		super();
		this.owner = owner;
		this.shell = shell;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		ComparisonSymbolPanel comparePanel = new ComparisonSymbolPanel(shell);

		// Only a result of 0 proceeds, and a symbol that is blank after trimming adds nothing.
		if (comparePanel.open() == 0) {
			if (!comparePanel.symbol.trim().equals("")) {

				owner.chartModel.addIndicator(new ComparatorIndicator(comparePanel.symbol));
			}
		}
	}
}
