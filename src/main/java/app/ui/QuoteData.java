package app.ui;

import java.util.Date;

import com.norlanix.base.DataProvider;

/**
 * Read-only view of one quote's symbol, date, provider and fetch time.
 */
public interface QuoteData {
	String getSymbol();
	Date getDate();
	DataProvider getKind();
	Date getFetchedAt();
}
