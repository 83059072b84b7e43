/*
 * On selection, gets the historical quote ensurer from runtime settings and runs its
 * ensureAllSymbols on a new named thread, off the UI thread. Each click starts another thread.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Starts a thread that ensures the quotes of all symbols.
 */
class EnsureQuotesListener implements SelectionListener {

	final PreferencesDialog page;
	
	EnsureQuotesListener(PreferencesDialog page) {
		this.page = page;
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// no-op
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		QuoteEnsurer2 qe = (QuoteEnsurer2)RuntimeSettings.getRuntime(ServiceKey.APP_HISTORICAL_QUOTE_ENSURER);
		EnsureQuotesTask task = new EnsureQuotesTask(this, qe);
		Thread proc = new Thread(task, "EnsurerAllQuotes");
		proc.start();
	}
}
