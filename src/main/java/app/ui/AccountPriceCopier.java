/*
 * Fills in missing prices from another portfolio. copyPrices picks each source security whose live
 * quote exists but is unavailable and whose price is not locked. It takes the last trade of the
 * first target security with the same symbol and passes it to applyPrice, which writes it into
 * both the live quote and the price.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.base.MoneyMarkers;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.util.List;

public class AccountPriceCopier {

    public static void copyPrices(PortfolioModel source, PortfolioModel target) {
        for (Security security : source.getSecurities()) {
            if ((security.getLiveQuote() != null)
                    && !security.getLiveQuote().isAvailable()
                    && !security.isPriceLocked()) {
                List others = target.getSecuritiesBySymbol(security.getSymbol3());
                if (others != null) {
                    Money quote = ((Security) others.get(0)).getLiveQuote().getLastTrade();
                    // The marker test compares references, so only that exact object is skipped; a
                    // zero last trade is skipped as well.
                    if (quote.isNonZero() && quote != MoneyMarkers.sentinel) {
                        applyPrice(security, quote);
                        if (security.getLinkedSecurity() != null) {
                            // A linked security gets the same price even though its own lock and
                            // quote state are not checked.
                            applyPrice(security.getLinkedSecurity(), quote);
                        }
                    }
                }
            }
        }
    }

    private static void applyPrice(Security security, Money quote) {
        ((SimpleLiveQuote) security.getLiveQuote()).setLastTrade(quote);
        security.setPrice(quote);
    }

}
