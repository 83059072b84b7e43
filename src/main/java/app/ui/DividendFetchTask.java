/*
 * Runnable that appends the page's history for one symbol and date range to a list supplied by the
 * caller. It keeps no result of its own, and the list is not cleared first.
 */
package app.ui;

import java.util.Date;
import java.util.List;

class DividendFetchTask implements Runnable {
        final DividendCashSection form;
        final List results;
        final String symbol;
        final Date fromDate, toDate;

        DividendFetchTask(final DividendCashSection form, final List results, final String symbol, final Date fromDate, final Date toDate) {
                this.form = form;
                this.results = results;
                this.symbol = symbol;
                this.fromDate = fromDate;
                this.toDate = toDate;
        }

        @Override
        public void run() {
                results.addAll(form.page.getHistory(symbol, fromDate, toDate));
        }
}
