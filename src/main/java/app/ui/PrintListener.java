package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PrintListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	PrintListener(PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// A new action per click, aimed at the controller; needs a BackInTimeView controller.
		PrintPdfAction3 action = new PrintPdfAction3();
		action.setTarget(owner.getBackInTimeView());
		action.run();
	}
}
