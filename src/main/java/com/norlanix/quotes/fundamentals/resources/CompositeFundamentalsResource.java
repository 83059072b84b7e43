/*
 * Fetches fundamentals quotes for a mixed symbol list by splitting it between a Yahoo CSV resource
 * and a Google JSON resource. Both sub-resources receive this resource's config and listeners, so
 * those must be set on the composite. fetch queries Yahoo first, then Google, through one
 * ResultCollector. It emits each source's valid quotes as soon as that source is done, and it
 * remembers every symbol that came back absent or invalid. Those symbols are emitted last, as
 * invalid placeholder quotes.
 */
package com.norlanix.quotes.fundamentals.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.ExchangeMaps;
import app.ui.HttpException;
import app.ui.QuoteConnListener;
import app.ui.ResourceConfig;

import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteImpl;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;
import com.norlanix.quotes.live.resources.YahooQuoteResource;

/**
 * Routes symbols known to ExchangeMaps to Google and all others to Yahoo. Emits one update per
 * symbol, with an invalid placeholder where no source has a valid quote, and passes each source's
 * first error on to the listener.
 */
public class CompositeFundamentalsResource extends AbstractFundamentalsResource {
    private static Logger LOG = LoggerFactory.getLogger(YahooQuoteResource.class);

    /**
     * Both sub-resources are built eagerly from their resource-info factories, so setConfig and
     * addListener can forward to them at any time.
     */
    YahooCsvFundamentalsResource yahooResource = new YahooCSVFundamentalsResourceInfo().getResourceFactory().create();
    GoogleFinanceJSONResource googleResource = new GoogleJSONFundamentalsResourceInfo().getResourceFactory().create();

    @Override
    public void setConfig(ResourceConfig config) {
        super.setConfig(config);
        yahooResource.setConfig(config);
        googleResource.setConfig(config);
    }

    @Override
    public void addListener(QuoteConnListener listener) {
        super.addListener(listener);
        yahooResource.addListener(listener);
        googleResource.addListener(listener);
    }

    @Override
    protected void fetch(final List<String> symbols, final FundamentalsQuoteListener listener) throws HttpException {
        // These lists stay null until a first element is added, and later code treats null as
        // empty: emitQuotes skips null lists, and the early returns test for null.
        List<String> gSymbols = null;
        List<String> ySymbols = null;
        ResultCollector sink = null;
        Map<String, FundamentalsQuote> results = null;
        List<String> missing = null;
        List<String> valid = null;

        // Input order is kept within each list; for example, [A, B, C] where only B is in
        // ExchangeMaps gives gSymbols [B] and ySymbols [A, C].
        for(String symbol : symbols) {
            if(ExchangeMaps.hasSymbol(symbol)) {
                if(gSymbols == null) { gSymbols = new ArrayList<>(); }
                gSymbols.add(symbol);
            } else {
                if(ySymbols == null) { ySymbols = new ArrayList<>(); }
                ySymbols.add(symbol);
            }
        }

        //Yahoo
        sink = new ResultCollector();
        yahooResource.fetchQuotes(ySymbols, sink);
        results = sink.getResults();
        // Only the first collected error reaches the caller's listener; any further errors are
        // dropped.
        if(sink.hasErrors()) { listener.addError(sink.getErrors().get(0)); }

        if(ySymbols != null){
            for(String s : ySymbols){
                final FundamentalsQuote q = results.get(s);
                if(q == null || !q.isValidSymbol()){
                        if(missing == null){ missing = new ArrayList<String>(); }
                        missing.add(s);
                } else {
                    if(valid == null){ valid = new ArrayList<String>(); }
                    valid.add(s);
                }
            }

            emitQuotes(valid, results, listener);

            // When every Yahoo symbol was valid and nothing goes to Google, the fetch ends here
            // with no placeholder pass.
            if(missing == null && gSymbols == null) { return; }
        }

        //Google
        if(gSymbols != null) {
            // the same collecting listener is reused for the Google query
            googleResource.fetchQuotes(gSymbols, sink);
            results = sink.getResults();
            if(sink.hasErrors()) { listener.addError(sink.getErrors().get(0)); }

            // Reset so that the Yahoo symbols already emitted are not emitted a second time with
            // the Google batch; missing, by contrast, keeps collecting across both sources.
            valid = null;
            for(String s : gSymbols){
                final FundamentalsQuote q = results.get(s);
                if(q == null || !q.isValidSymbol()){
                        if(missing == null){ missing = new ArrayList<String>(); }
                        missing.add(s);
                } else {
                    if(valid == null){ valid = new ArrayList<String>(); }
                    valid.add(s);
                }
            }
            emitQuotes(valid, results, listener);
        }

        // Nothing failed on either side, so no placeholders are needed.
        if(missing == null) { return; }

        //symbols without quotes from any source get an invalid placeholder
        for(String s : missing){
            LOG.debug("{} : no fundamentals quotes anywhere.", s);
            FundamentalsQuoteImpl q = new FundamentalsQuoteImpl();
            q.setSymbol(s);
            q.setValidSymbol(false);
            results.put(s,q);
        }

        // Placeholders are emitted after all valid quotes, Yahoo failures before Google ones,
        // because missing is filled in that order.
        emitQuotes(missing, results, listener);
    }

    /**
     * Emits the quotes of the given symbols in list order; a symbol with no entry in the map is
     * logged and skipped rather than emitted as null.
     */
    private void emitQuotes(final List<String> symbols, final Map<String,FundamentalsQuote> quotes, final FundamentalsQuoteListener listener){
        if(symbols == null) { return; }
        for(String symbol : symbols){
            FundamentalsQuote q = quotes.get(symbol);
            if(q != null) { listener.onQuoteUpdate(q); }
            else { LOG.debug("No YF quotes for {}",symbol); }
        }
    }
}
