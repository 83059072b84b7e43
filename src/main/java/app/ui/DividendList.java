/*
 * Collects the dividends a fetch reports. start resets both the recorded errors and the list, so
 * each run holds only its own results.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class DividendList extends AbstractTask implements DividendSink {
    List<QuoteInfo> dividends;
    public DividendList() {
        dividends = new ArrayList<>();
    }

    @Override
    public void start() {
        super.start();
        dividends = new ArrayList<>();
    }

    @Override
    public void addDividend(QuoteInfo dividend) {
        dividends.add(dividend);
    }
}
