/*
 * Looks up the watchlist price of a symbol on the calendar's date and writes it, formatted, into
 * the price field; it runs on the UI thread through BusyIndicator.showWhile.
 */
package app.ui;

import com.norlanix.base.Money;

class PriceFetchTask implements Runnable {

	final String symbol;
	final PriceButtonListener listener;
	
	PriceFetchTask(final PriceButtonListener listener, String symbol) {
		this.listener = listener;
		this.symbol = symbol;
	}

	@Override
	public void run() {
    	Money price = listener.dialog.watchlist.getPrice(symbol, listener.calendar.getDate());
    	listener.priceText.setText(Formats.formatGeneral((Object) price));
	}

}
