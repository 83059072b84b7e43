package app.ui;

import com.norlanix.base.Money;
import org.joda.time.DateTime;

class PriceLookupTask implements Runnable {
	final PriceLookupListener owner;
	final String symbol;
	final DateTime date;
	PriceLookupTask(PriceLookupListener owner, String symbol, DateTime date) {
		this.owner = owner;
		this.symbol = symbol;
		this.date = date;
	}
	
	@Override
	public void run() {
		Money p2 = owner.section.session.getPrice(symbol, date.toDate());
		// No price found (getPrice gives zero) leaves the field unchanged; otherwise the new text is
		// handled as if the user left the field.
		if (p2 != null && p2.isNonZero()) {
			owner.section.priceField.setText(Formats.formatGeneral(p2));
			owner.section.onPriceFocusLost();
		}
	}
}
