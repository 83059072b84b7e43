package app.ui;

import java.util.Date;

import com.norlanix.base.DataProvider;

/**
 * One row of the historical_dividends table: a dividend of a symbol on its ex-date, with its pay
 * date and when it was last verified.
 */
public class Dividend extends HistoricalDividendImpl implements Entity {

    private long id = -1L;

    public Dividend() {
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setQuoteDate(Date date) {
        setDate(date);
    }

    public void setProvider(DataProvider provider) {
        setKind(provider);
    }

    public void setPayableDate(Date payableDate) {
        setPayDate(payableDate);
    }

    public void setLastVerifiedAt(Date lastVerifiedAt) {
        setFetchedAt(lastVerifiedAt);
    }
}
