/*
 * Builds chart datasets for a symbol from two sources. The one-day and five-day presets fetch
 * intraday bars through a fetcher into an ImportDatasetBuilder. Every other preset reads stored
 * daily quotes between the dates into a HistoryDatasetBuilder, and appends a bar made from the
 * live quote when it is newer than the last stored day. Both paths call ensure before the main
 * fetch or store read; ensure requests the live quote, then runs the inherited ensure.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.resources.YahooFinanceResourceFactory;
import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

public class HistoricalDataProvider extends QuoteEnsurer implements ChartFactory {

    private static final Logger LOG = LoggerFactory.getLogger(HistoricalDataProvider.class);

    CompositeFetcher2 cache;
    com.norlanix.quotes.live.resources.YahooQuoteResource resource;

    public HistoricalDataProvider(Database entities) {
        super(entities);
        // Intraday fetcher, used only by the one-day and five-day path.
        this.cache = new AggregateIntradayProvider().getFetcher().createFetcher();
        YahooFinanceResourceInfo info = new YahooFinanceResourceInfo();
        this.resource = new YahooFinanceResourceFactory(info).createResource();
    }

    @Override
    public Dataset createChart(String symbol, String name, RangePreset range, int maxRecords, Date minDate, Date maxDate) throws HttpException {
        if (range == RangePreset.DAY_1 || range == RangePreset.DAY_5) {
            // The builder gets a null start date, so every fetched quote widens the ranges.
            ImportDatasetBuilder builder = new ImportDatasetBuilder(maxRecords, range, null);
            ensure(symbol);
            Period freq = null;
            if (range == RangePreset.DAY_1) {
                freq = Period.DAY_1;
                // For one day, the two most recent stored daily quotes go to the builder, which
                // selects one of them; any failure just leaves the chart without it.
                QuoteHolder holder = new QuoteHolder();
                try {
                    store.getHistoricalQuoteTable().forEachMostRecentQuotes(symbol, 2, holder);
                    builder.setExtraQuotes(holder.getQuotes());
                } catch (Exception x) {
                    // ignore
                }

            } else {
                freq = Period.DAY_5;
            }
            cache.fetchAndUpdate(symbol, freq, builder);
            // throwIfError() must run after the fetch has filled the builder; build then takes the
            // first fetched quote as base, so an empty fetch fails there.
            builder.throwIfError();
            return builder.build(minDate);
        } else {
            // minDate moves to the date of the cached quote when the lookup finds one, so the
            // builder's start date and the store query both use it.
            com.norlanix.quotes.historical.HistoricalQuote minHq = QuoteCache.getCachedQuote(symbol, minDate, store, range.toString(), true);
            if (minHq != null) {
                minDate = minHq.getDate();
            }
            HistoryDatasetBuilder builder = new HistoryDatasetBuilder(maxRecords, minDate);
            ensure(symbol);
            // A positive maxRecords selects the store call that also takes that count; zero or a
            // negative value reads just the date range.
            if (maxRecords > 0) {
                store.getHistoricalQuoteTable().forEachQuoteInDateRangeWithDaysBefore(symbol, minDate, maxDate, maxRecords, builder);
            } else {
                store.getHistoricalQuoteTable().forEachQuoteInDateRange(symbol, minDate, maxDate, builder, false);
            }

            com.norlanix.quotes.live.Quote lq = LiveQuoteService.getQuote(symbol);
            // Null when the store returned nothing, in which case isLiveNewer answers false.
            com.norlanix.quotes.historical.HistoricalQuote hq = builder.lastQuote();
            if (ChartMath.isLiveNewer(hq, lq)) {
                LOG.debug("hq={} : lq={}", ColorUtils.formatDateTime(hq.getDate()), ColorUtils.formatDateTime(lq.getTradeDate()));
                LOG.debug("lq.volume={}", lq.getVolume());
                // The live quote becomes a daily bar whose adjusted values equal its raw ones.
                com.norlanix.quotes.historical.HistoricalQuote2 hli = new com.norlanix.quotes.historical.HistoricalQuote2();
                hli.setSymbol(symbol);
                hli.setDate(new DateTime(lq.getTradeDate().getTime()).toDate());
                // Long.MIN_VALUE marks a missing live volume, so in that case the bar keeps its
                // default volume.
                if (lq.getVolume() != Long.MIN_VALUE) {
                    hli.setVolume(lq.getVolume());
                }
                hli.setClose(lq.getPrice().toDouble());
                hli.setAdjClose(hli.getClose());
                // An open that is zero or not above Money.min counts as missing and is replaced by
                // the close; high and low below follow the same rule. Example: a live price of 10
                // with no open, high or low yields a flat bar at 10.
                if (lq.getOpen().isNonZero() && lq.getOpen().greaterThan(Money.min)) {
                    hli.setOpen(lq.getOpen().toDouble());
                    hli.setAdjOpen(hli.getOpen());
                } else {
                    hli.setOpen(hli.getClose());
                    hli.setAdjOpen(hli.getAdjClose());
                }
                if (lq.getHigh().isNonZero() && lq.getHigh().greaterThan(Money.min)) {
                    hli.setHigh(lq.getHigh().toDouble());
                    hli.setAdjHigh(hli.getHigh());
                } else {
                    hli.setHigh(hli.getClose());
                    hli.setAdjHigh(hli.getAdjClose());
                }
                if (lq.getLow().isNonZero() && lq.getLow().greaterThan(Money.min)) {
                    hli.setLow(lq.getLow().toDouble());
                    hli.setAdjLow(hli.getLow());
                } else {
                    hli.setLow(hli.getClose());
                    hli.setAdjLow(hli.getAdjClose());
                }
                // Added after the stored quotes, so it becomes the last bar.
                builder.add(hli);
            }

            // An empty result becomes a NotFoundException instead of reaching build.
            if (builder.quotes.size() < 1) {
                throw new NotFoundException("No data for dataset handler for symbol, " + symbol);
            }
            return builder.build(minDate);
        }
    }

    @Override
    public String resolveName(String symbol, String dflt) {
        return ColorUtils.lookupName(symbol, dflt);
    }

    @Override
    public boolean supportsRange(RangePreset range) {
        // Accepts every preset.
        return true;
    }

    @Override
    public void clearChart(String symbol) {
        purge(symbol);
    }

    @Override
    public boolean hasChart(String symbol) {
        return QuoteCache.hasRecords(symbol, this.store);
    }

    @Override
    public String findKey(String symbol) {
        return "The historical quotes for " + symbol + " were imported manually.";
    }

    @Override
    public void ensure(String symbol) throws HttpException {
        LiveQuoteService.fetchLiveQuote(this.resource, symbol, false);
        super.ensure(symbol);
    }

    @Override
    protected boolean isSilent() {
        // Unboxing requires the saved value to be a non-null Boolean; otherwise this throws.
        return (Boolean) UiUtils.getSavedValue(FeedSetting.CHART_DISPLAY_WITHOUT_CONNECTION).getValue();
    }
}
