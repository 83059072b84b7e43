/*
 * Task that receives fundamentals quotes. It publishes each quote to LiveQuoteService, merges it
 * into the controller's model and processes the set of entries that update returns. When the task
 * finishes without errors, it marks a refresh as pending and updates alerts and totals before
 * calling the base finish.
 */
package app.ui;

import java.util.Set;

import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

public class FundamentalsHandler extends AbstractTask implements FundamentalsQuoteListener {

    @Override
    public void finish () {
        if ( !this.hasErrors()) {
            this.model.refreshPending = true;
            this.model.updateAlerts();
            this.model.refreshTotals();
        }
        super.finish();
    }

    public FundamentalsHandler ( final AbstractQuoteController model) {
        super();
        this.model = model;
    }

    @Override
    public void onQuoteUpdate(final FundamentalsQuote quote2) {
        LiveQuoteService.publish( quote2);
        final Set set = this.model.getModel().updateFromFundamentals( quote2);
        this.model.processAll(set);
    }

    final AbstractQuoteController model;

    @Override
    public void start() {
        super.start();
    }
}
