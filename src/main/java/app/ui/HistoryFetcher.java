package app.ui;

import java.util.Date;

/**
 * Runs on a thread started by onSymbolChanged; reads date and symbol when it runs.
 */
class HistoryFetcher implements Runnable {
	final BuySection section;
	HistoryFetcher(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void run() {
		// Fetch the price from two days before the transaction date
		Date d2 = DateUtil.addDays(section.model.primaryTransaction.getDate(), -2);
		section.session.getPrice(section.model.primaryTransaction.getSymbol3(), d2);
	}
}
