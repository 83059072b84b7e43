/*
 * Runnable that calls the ensurer's ensureAllSymbols on whichever thread runs it.
 */
package app.ui;

/**
 * Ensure quotes task.
 */
class EnsureQuotesTask implements Runnable {

	final EnsureQuotesListener listener;
	final QuoteEnsurer2 ensurer;
	
	EnsureQuotesTask(EnsureQuotesListener listener, QuoteEnsurer2 ensurer) {
		this.listener = listener;
		this.ensurer = ensurer;
	}
	
	@Override
	public void run() {
		ensurer.ensureAllSymbols();
	}
}
