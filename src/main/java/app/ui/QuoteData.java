package app.ui;

import java.util.Date;

import com.norlanix.base.DataProvider;

/**
 * Read-only view of one quote's symbol, date, provider and expiry.
 */
public interface QuoteData {
	String getSymbol();
	Date getDate();
	DataProvider getProvider();
	Date getExpiry();
}
