/*
 * Keeps one account's holdings as Security entries, together with a transaction list and a lot
 * list that are each created on first use, and applies each transaction to them. Purchases create
 * holdings, sales reduce or remove them and record gain or loss, splits and corporate actions
 * adjust the holdings of a symbol, and cash types move the cash balance. applyTransaction reverts
 * a transaction and replaceTransaction swaps one for another, each undoing the holding and cash
 * effects before any reapplying. The sync helpers and save() write only while lot tracking is on,
 * and the processing methods call initialize() after changing holdings. Settings live in a
 * key-value store, with several flags cached in nullable fields and a JSON bag kept under one key;
 * valuation methods price holdings from historical quotes and currency-pair rates.
 */
package app.ui;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.norlanix.base.Currency;
import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.base.SymbolNormalizer;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

/**
 * This stores all the holdings in a portfolio (where one portfolio = 1 positional account).
 */
public class PortfolioModel extends AbstractAccount<Security> {
    private static final Logger LOG = LoggerFactory.getLogger(PortfolioModel.class);
    /**
     * Created on first use by getTransactionIndex(); code in this class always reaches it through
     * that getter, since the field stays null until then.
     */
    protected TransactionList transactionIndex;
    /**
     * Created on first use by getGainLossTracker(); recordGainLoss adds each closed trade to it
     * while gain/loss tracking is enabled.
     */
    protected LotList gainLossTracker;
    /**
     * Built once in the constructor through createHoldingsView(); it is also the lock object in
     * refreshHoldingsView and the value getStats returns.
     */
    protected PositionSummary holdingsView;
    /**
     * Rate used when no override is set; fetchLiveQuotes replaces it whenever a quote arrives for
     * the pair of the account currency and the display currency.
     */
    protected Money baseExchangeRate = Money.one;
    /**
     * When non-null, getExchangeRate returns this instead of baseExchangeRate; the static block
     * registers it as a Money property.
     */
    protected Money overrideExchangeRate;
    /**
     * Gates persistence: save(), syncTransaction, syncHolding and syncTransactionLots do nothing
     * while this is false. It also decides whether a new holding and its transaction are linked by
     * id.
     */
    protected boolean lotTracking = true;
    /**
     * When false, recordGainLoss skips every trade, so the lot list receives nothing.
     */
    protected boolean gainLossEnabled = true;
    protected Date asOfDate;
    protected boolean autoCalculate = false;
    protected boolean realTimeQuotes = false;
    /**
     * Only stored and returned by setSymbols and getSymbols2; getSymbols builds its list from the
     * index instead.
     */
    protected List<String> symbols = null;
    /**
     * Defaults for the cached flags, used when the settings store holds no value for their keys.
     */
    private static final Boolean DEFAULT_UPDATE_CASH = true;
    private static final Boolean DEFAULT_INCLUDE_CASH = true;
    private static final Boolean DEFAULT_INCLUDE_IN_TOTALS = true;
    private static final Money ZERO_MONEY = Money.zero;
    /**
     * Lazily filled caches for stored settings; null means the value has not been read from the
     * store yet. Each setter writes the store and then the cache, and copySettingsTo fills these
     * fields on the target from this portfolio's getters.
     */
    private Boolean updateCashCache = null;
    private Boolean includeCashCache = null;
    private Boolean includeInTotalsCache = null;
    private Money defaultSharesCache = null;
    private String benchmarkSymbolCache = null;
    /**
     * Last result of computeHistoricalValue; set to null when that method is called for a weekend
     * date.
     */
    HistoricalQuote cachedSummary;

    static {
        // Registers overrideExchangeRate with the inherited property maps: Money is its value
        // class, this class is its owning type, and the description key exchangeRate maps to it.
        propertyClasses.put("overrideExchangeRate", Money.class);
        propertyDescriptions.put("exchangeRate", "overrideExchangeRate");
        propertyTypes.put("overrideExchangeRate", PortfolioModel.class);
    }

    public PortfolioModel() {
        // The holdings view exists from construction on, so refreshHoldingsView and getStats never
        // see it unset.
        holdingsView = createHoldingsView();
    }

    protected PositionSummary createHoldingsView() {
        // Factory hook for the summary object; a subclass may return its own PositionSummary bound
        // to this portfolio.
        return new PositionSummary(this);
    }

    public TransactionList getTransactionIndex() {
        // The first call creates the list bound to this portfolio; later calls return that same
        // instance.
        if (transactionIndex == null) {
            transactionIndex = new TransactionList(this);
        }
        return transactionIndex;
    }

    public LotList getGainLossTracker() {
        if (gainLossTracker == null) {
            gainLossTracker = new LotList(this);
        }
        return gainLossTracker;
    }

    public Money getExchangeRate() {
        // Example: with an override of 1.25 and a base of 1.10 the result is 1.25; setting the
        // override back to null returns 1.10 again.
        if (overrideExchangeRate != null) {
            return overrideExchangeRate;
        }
        return baseExchangeRate;
    }

    public void setBaseExchangeRate(Money baseExchangeRate) {
        this.baseExchangeRate = baseExchangeRate;
    }

    public Money getRoundedExchangeRate() {
        // Takes the effective rate from getExchangeRate() and passes it through MoneyMath.invert,
        // so an override also changes this value.
        return MoneyMath.invert(getExchangeRate());
    }

    public boolean isLotTracking() {
        return lotTracking;
    }

    public void setLotTracking(boolean lotTracking) {
        this.lotTracking = lotTracking;
    }

    public boolean isGainLossEnabled() {
        return gainLossEnabled;
    }

    public void setGainLossEnabled(boolean gainLossEnabled) {
        this.gainLossEnabled = gainLossEnabled;
    }

    public Date getAsOfDate() {
        return asOfDate;
    }

    public void setAsOfDate(Date asOfDate) {
        this.asOfDate = asOfDate;
    }

    public boolean isAutoCalculate() {
        return autoCalculate;
    }

    public void setAutoCalculate(boolean autoCalculate) {
        this.autoCalculate = autoCalculate;
    }

    public boolean isRealTimeQuotes() {
        return realTimeQuotes;
    }

    public void setRealTimeQuotes(boolean realTimeQuotes) {
        this.realTimeQuotes = realTimeQuotes;
    }

    public List<String> getSymbols2() {
        return symbols;
    }

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    /**
     * @return a copy of this portfolio including all holdings and transactions
     */
    public PortfolioModel copyWithTransactions() {
        // copy() first builds a new portfolio with this one's settings and holding shells; the
        // transaction copies then go into that new portfolio's own index, so the source index is
        // not shared.
        PortfolioModel copy = copy();
        List<TransactionModel> list = getTransactionIndex().getTransactionCopies();
        copy.getTransactionIndex().addTransactions(list);
        return copy;
    }

    public PortfolioModel copy() {
        // Settings are copied onto a fresh portfolio first, and the holdings are then copied into
        // it.
        return copyHoldingsTo(copySettingsOnly());
    }

    public PortfolioModel copyHoldingsTo(PortfolioModel target) {
        // Copies go into a separate list before target.clear(), so every source entry is read
        // before the target is emptied; whatever holdings the target had are replaced. Each shell
        // is given the target as its owner.
        List<Security> copies = new ArrayList<>();
        for (Security hld : getEntries()) {
            Security copy = hld.copyShell();
            copy.setInstrument(target);
            copies.add(copy);
        }
        target.clear();
        target.addAll(copies);
        return target;
    }

    public PortfolioModel copySettingsTo(SyncedRecord x) {
        // The base class copies its own fields first; the cast below needs x to be a
        // PortfolioModel and throws ClassCastException otherwise.
        super.copyTo(x);
        PortfolioModel t = (PortfolioModel) x;
        t.baseExchangeRate = this.baseExchangeRate;
        t.overrideExchangeRate = this.overrideExchangeRate;
        t.lotTracking = this.lotTracking;
        t.gainLossEnabled = this.gainLossEnabled;
        t.asOfDate = this.asOfDate;
        t.autoCalculate = this.autoCalculate;
        // The caches are filled through this portfolio's getters, which read the store when
        // nothing is cached yet, so the target starts with these values instead of reading its own
        // store. This method does not copy the transaction index, the lot list, realTimeQuotes or
        // symbols.
        t.updateCashCache = isUpdateCash();
        t.includeCashCache = isIncludeCash();
        t.includeInTotalsCache = isIncludeInTotals();
        t.defaultSharesCache = getDefaultShares();
        t.benchmarkSymbolCache = getBenchmarkSymbol();
        return t;
    }

    public PortfolioModel copySettingsOnly() {
        // Each call creates a new portfolio that carries only the settings and has no holdings.
        return copySettingsTo(new PortfolioModel());
    }

    public PortfolioTable getQuoteSource() {
        return getDataSource().getPortfolioTable();
    }

    @Override
    public void initialize() {
        // Holdings are initialized after the base state and before the view is refreshed, so the
        // view is rebuilt from initialized holdings.
        super.initialize();
        for (Security hld : getEntries()) {
            hld.initialize();
        }
        refreshHoldingsView();
    }

    public void refreshHoldingsView() {
        // The quote thread and the UI thread both refresh; one drops the list while the other loads it.
        synchronized (holdingsView) {
            // invalidate and reset run together under the lock, so another refresh cannot run
            // between the two steps.
            holdingsView.invalidate();
            holdingsView.reset();
        }
    }

    @Override
    public void save() {
        // Only saved while lots are tracked.
        if (isLotTracking()) {
            // applyCashFlow, addCashBalance, reindex2 and reconcile all reach persistence of the
            // portfolio itself through this method, so with lot tracking off those calls store
            // nothing for it.
            super.save();
        }
    }

    /**
     * Saves this portfolio, then re-saves its holdings and transactions with the portfolio id
     * and their positions.
     */
    public void reindex2() {
        // The portfolio is saved first, and the loops then stamp its id on the holdings and
        // transactions. Positions start at 0 here, while sortHoldings numbers from 1.
        save();
        int i = 0;
        for (Security hld : getEntries()) {
            hld.setId2(getId());
            hld.setPosition(i);
            // The holding is saved before its id is copied onto its linked transaction below.
            hld.save();
            // Update the holding id of the transaction as well, if present.
            TransactionModel t = hld.getTransaction();
            if (t != null) {
                t.setPortfolioItemId(hld.getId());
            }
            i++;
        }
        i = 0;
        // Transactions are numbered separately from holdings, in the order the index returns them,
        // and each one is saved.
        for (TransactionModel t : getTransactionIndex().getTransactions()) {
            t.setFolderId(getId());
            t.setPosition(i);
            t.save();
            i++;
        }
    }

    public void removeClosedLots() {
        // Only links change: a transaction that has no id is detached from its holding, and no
        // holding is removed from the list.
        for (Security hld : getEntries()) {
            // Unlink transactions that were never saved.
            TransactionModel t = hld.getTransaction();
            if (t != null && !t.hasId()) {
                hld.setTransaction(null);
            }
        }
    }

    @Override
    public void renumber() {
        // Positions are assigned in the current list order; the list itself is not reordered.
        sortHoldings(entries);
    }

    public static void sortHoldings(List<Security> holdings) {
        // Numbering starts at 1, and a group hands its numbers to its children, not to itself.
        // Example: [A, group(B, C), D] gives A=1, B=2, C=3, D=4. savePosition is called only on
        // the top-level entries A, the group and D, not on the children.
        int i = 1;
        for (Security security : holdings) {
            if (security instanceof TransactionGroup) {
                for (Security child : ((TransactionGroup)security).getChildren()) {
                    child.setPosition(i++);
                }
            } else {
                security.setPosition(i++);
            }
            security.savePosition();
        }
    }

    public PositionSummary getHoldingsView() {
        return holdingsView;
    }

    @Override
    protected void loadSettings(JsonObject bag) {
        // A bag with no settings member gives null here and leaves the current settings untouched.
        JsonObject settings = bag.getAsJsonObject("settings");
        if (settings == null) {
            return;
        }
        applySettings(settings);
    }

    /**
     * Builds the settings to be synced.
     */
    @Override
    protected JsonObject buildSettings() {
        // The flags are written into the stored JSON before it is read back, so the returned
        // object always carries the current includeCash and includeInTotals values.
        putFlagSettings();
        return readSettings();
    }

    private void putFlagSettings() {
        // Read-modify-write of the stored settings: the other members of the bag are kept, and
        // only the two flag members are overwritten.
        JsonObject bag = readSettings();
        bag.addProperty("useCashBalance", isIncludeCash());
        bag.addProperty("includeInSummary", isIncludeInTotals());
        storeSettings(bag);
    }

    private void storeSettings(JsonObject bag) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        // The JSON is stored as a string under FOLDER_SYNCED_SETTINGS, and null members are
        // written out instead of being dropped.
        storeValue("FOLDER_SYNCED_SETTINGS", (Object) builder.serializeNulls().create().toJson(bag));
    }

    private void applySettings(JsonObject bag) {
        // When jsonToBooleanOrDefault returns its null default for a member, that flag is left
        // unchanged.
        Boolean useCashBalance = DataConverter.jsonToBooleanOrDefault(bag.get("useCashBalance"), null);
        if (useCashBalance != null) {
            setIncludeCash(useCashBalance);
        }
        Boolean includeInSummary = DataConverter.jsonToBooleanOrDefault(bag.get("includeInSummary"), null);
        if (includeInSummary != null) {
            setIncludeInTotals(includeInSummary);
        }
        // The whole incoming bag then replaces the stored settings, including members this class
        // never reads.
        storeSettings(bag);
    }

    private JsonObject readSettings() {
        SfsValue<String> stored = settingsLookup();
        // With nothing stored, the default "{}" parses to an empty object. Stored JSON that is not
        // an object makes getAsJsonObject throw IllegalStateException.
        return JsonParser.parseString(stored.getValue()).getAsJsonObject();
    }

    private SfsValue<String> settingsLookup() {
        return fetchStoredValueOrDefault("FOLDER_SYNCED_SETTINGS", String.class, "{}");
    }

    @Override
    protected KeyValueTable getStore() {
        return getDataSource().getPortfolioSettingsTable();
    }

    public void rebuild() {
        // Order of steps: the list is emptied and initialized and the transaction index cleared.
        // Holdings whose parent is this portfolio's id are then reloaded and given this portfolio
        // as owner, and the transactions are loaded last.
        clear();
        initialize();
        getTransactionIndex().clear();
        for (Security hld : getDataSource().getHoldingTable().findByParent(getId())) {
            hld.setInstrument(this);
            add(hld);
        }
        getTransactionIndex().loadTransactions();
    }

    @Override
    public List<String> getSymbols() {
        // Returns a raw list of the index keys in index order, followed by the benchmark symbol,
        // which is appended even when it is already a key. Example: keys A and B with the default
        // benchmark give [A, B, ^GSPC].
        List list = new ArrayList<>();
        for (String key : index.keys()) {
            list.add(key);
        }
        list.add(getBenchmarkSymbol());
        return list;
    }

    /**
     * This computes the list of additional symbols to include based on portfolio holdings vs the given currency.
     */
    public List<String> listCurrencyPairs(Currency secondary) {
        // A set removes duplicate symbols and pairs. Example: account currency USD, secondary EUR
        // and one GBP holding add the pairs (USD, EUR), (GBP, USD) and (GBP, EUR), as built by
        // CurrencyPairs.currencyPair, to the symbols.
        HashSet<String> result = new HashSet<>();
        result.addAll(getSymbols());
        if (!secondary.equals(getCurrency())) {
            result.add(CurrencyPairs.currencyPair(getCurrency(), secondary));
        }
        for (Security hld : getEntries()) {
            if (!hld.getCurrency().equals(getCurrency())) {
                result.add(CurrencyPairs.currencyPair(hld.getCurrency(), getCurrency()));
            }
            if (!hld.getCurrency().equals(secondary)) {
                result.add(CurrencyPairs.currencyPair(hld.getCurrency(), secondary));
            }
        }
        // Filter out invalid currency pairs!
        Iterator<String> iter = result.iterator();
        // This also drops a null or blank benchmark symbol coming from getSymbols.
        while (iter.hasNext()) {
            String pair = iter.next();
            if (pair == null || pair.trim().isEmpty()) {
                iter.remove();
            }
        }
        ArrayList<String> ret = new ArrayList<>(result);
        // Sorting gives callers a fixed order that does not depend on the hash set.
        Collections.sort(ret);
        return ret;
    }

    public Money getSharesForSymbol(String symbol) {
        // A symbol with no holdings list gives zero. Example: holdings of 10 and 5 shares give 15.
        Money d = Money.zero;
        List<Security> list = findBySymbol(symbol);
        if (list == null) {
            return d;
        }
        for (Security hld : list) {
            d = d.add(hld.getShares());
        }
        return d;
    }

    public boolean isUpdateCash() {
        // Read from the store once, defaulting to true, then served from the cache until
        // setUpdateCash replaces it.
        if (updateCashCache == null) {
            updateCashCache = fetchStoredValueOrDefault("PF_UPDATE_CASH", Boolean.class, DEFAULT_UPDATE_CASH).getValue();
        }
        return updateCashCache;
    }

    public void setUpdateCash(Boolean updateCash) {
        // The store is written before the cache, so a write that throws leaves the old cached
        // value in place.
        storeValue("PF_UPDATE_CASH", updateCash);
        updateCashCache = updateCash;
    }

    public boolean isIncludeCash() {
        // Same lazy pattern: default true, read once, then cached.
        if (includeCashCache == null) {
            includeCashCache = fetchStoredValueOrDefault("PF_INCLUDE_CASH", Boolean.class, DEFAULT_INCLUDE_CASH).getValue();
        }
        return includeCashCache;
    }

    public void setIncludeCash(Boolean includeCash) {
        storeValue("PF_INCLUDE_CASH", includeCash);
        includeCashCache = includeCash;
    }

    public boolean isIncludeInTotals() {
        // Same lazy pattern with a default of true; setIncludeInTotals updates the cache.
        if (includeInTotalsCache == null) {
            includeInTotalsCache = fetchStoredValueOrDefault("PF_INCLUDE_IN_TOTALS", Boolean.class, DEFAULT_INCLUDE_IN_TOTALS).getValue();
        }
        return includeInTotalsCache;
    }

    public void setIncludeInTotals(Boolean b) {
        // The write is skipped when b is the cached value; while nothing is cached yet, any
        // non-null b is stored.
        if (includeInTotalsCache != b) {
            storeValue("PF_INCLUDE_IN_TOTALS", b);
            includeInTotalsCache = b;
        }
    }

    public Money getDefaultShares() {
        if (defaultSharesCache == null) {
            // Stored as a BigDecimal with the value of Money.zero as default; it is wrapped in a
            // new Money once and then cached.
            SfsValue<BigDecimal> stored = fetchStoredValueOrDefault("PF_DEFAULT_NUMBER_OF_SHARES", BigDecimal.class, ZERO_MONEY.getValue());
            defaultSharesCache = new Money(stored.getValue());
        }
        return defaultSharesCache;
    }

    public void setDefaultShares(Money defaultShares) {
        // defaultShares must be non-null, since its value is read before anything is stored.
        storeValue("PF_DEFAULT_NUMBER_OF_SHARES", defaultShares.getValue());
        defaultSharesCache = defaultShares;
    }

    public String getOfxFinInstId() {
        // A missing key raises PreferenceNotFoundException, which becomes null. The OFX values are
        // not cached, so each of these getters reads the store on every call.
        try {
            return loadValue("PF_OFX_FIN_INST_ID", String.class).getValue();
        } catch (PreferenceNotFoundException ex) {
            return null;
        }
    }

    public void setOfxFinInstId(String ofxFinInstId) {
        storeValue("PF_OFX_FIN_INST_ID", (Object) ofxFinInstId);
    }

    public String getOfxAccountNo() {
        try {
            return loadValue("PF_OFX_ACTNO", String.class).getValue();
        } catch (PreferenceNotFoundException ex) {
            return null;
        }
    }

    public void setOfxAccountNo(String ofxAccountNo) {
        storeValue("PF_OFX_ACTNO", (Object) ofxAccountNo);
    }

    public String getOfxUsername() {
        try {
            return loadValue("PF_OFX_USERNAME", String.class).getValue();
        } catch (PreferenceNotFoundException ex) {
            return null;
        }
    }

    public void setOfxUsername(String ofxUsername) {
        storeValue("PF_OFX_USERNAME", (Object) ofxUsername);
    }

    public Date getOfxLastImportTime() {
        try {
            return loadValue("PF_OFX_LASTIMPTAT", Date.class).getValue();
        } catch (PreferenceNotFoundException ex) {
            return null;
        }
    }

    public void setOfxLastImportTime(Date ofxLastImportTime) {
        storeValue("PF_OFX_LASTIMPTAT", (Object) ofxLastImportTime);
    }

    public String getBenchmarkSymbol() {
        // A null or blank cache forces a reload, and a blank stored value falls back to ^GSPC.
        // Example: after setBenchmarkSymbol("") the cache is blank, so the next call reads the
        // blank stored value and returns ^GSPC.
        if (benchmarkSymbolCache == null || benchmarkSymbolCache.trim().isEmpty()) {
            String ret = fetchStoredValueOrDefault("PF_BENCHMARK_SYMBOL", String.class, "^GSPC").getValue();
            if (ret.trim().isEmpty()) {
                ret = "^GSPC";
            }
            benchmarkSymbolCache = ret;
        }
        return benchmarkSymbolCache;
    }

    public void setBenchmarkSymbol(String benchmarkSymbol) {
        storeValue("PF_BENCHMARK_SYMBOL", (Object) benchmarkSymbol);
        // The value is cached as given, even when blank, because getBenchmarkSymbol treats a blank
        // cache as unset.
        benchmarkSymbolCache = benchmarkSymbol;
    }

    public void collectHoldings(List<Security> holdings, Map<String, Security> index) {
        // Symbols with several holdings are grouped into a TransactionGroup.
        for (String symbol : getIndex().keys()) {
            List<Security> list = findBySymbol(symbol);
            // A symbol with an empty list adds nothing. A single holding is reset to a standard
            // row with no cost method and is added as it is.
            if (list.size() > 1) {
                TransactionGroup parent = createAggregate(list);
                holdings.add(parent);
                // Each index entry maps the symbol to exactly what was added to holdings: the
                // group for several holdings, the holding itself for one.
                index.put(symbol, parent);
            } else if (list.size() > 0) {
                Security first = list.get(0);
                first.setCostMethod(null);
                first.setMode(RowType.STANDARD);
                holdings.add(first);
                index.put(symbol, first);
            }
        }
        // The sort runs after every symbol is collected, so the order of the index keys does not
        // decide the final order.
        Collections.sort(holdings, new HoldingComparator(this));
    }

    protected TransactionGroup createAggregate(List<Security> list) {
        // Hook that lets a subclass build its own group for a symbol with several holdings.
        return new TransactionGroup(list, true);
    }

    /**
     * Processes the given transactions.  A batch that starts with a sale is applied as one set
     * of related sales.
     *
     * @param transactions
     * @return the last item affected, if any
     */
    public Security processTransactions(TransactionModel[] transactions) {
        // The array must be non-empty. Only the first element's type is checked, so a batch that
        // starts with a sale sends every element down the sale path, whatever its type, and
        // returns null.
        switch (transactions[0].getType()) {
            case SELL:
            case COVER_SHORT:
            case SHARES_OUT:
                // applySell handles a multi-element batch holding by holding and a single sale as
                // a lot-based sale.
                applySell(transactions);
                initialize();
                return null;
            default:
                break;
        }
        Security hl = null;
        // Each transaction is processed in array order and refreshes the portfolio on its own;
        // only the holding touched by the last one is returned.
        for (TransactionModel t : transactions) {
            hl = processTransaction(t);
        }
        return hl;
    }

    /**
     * @param t
     * @return the item affected, if any
     */
    public Security processTransaction(TransactionModel t) {
        Security hl = null;
        // Only buy-type transactions return a holding; sales, cash types, splits, corporate
        // actions and unlisted types return null.
        switch (t.getType()) {
            case SELL:
            case COVER_SHORT:
            case SHARES_OUT:
                applySell(new TransactionModel[] {t});
                break;
            case BUY:
            case SELL_SHORT:
            case SHARES_IN:
            case DIVIDEND_REINVEST: // Buy transaction to increase shares
            case CAPGAIN_REINVEST: // Buy transaction to increase shares
            case RETURN_OF_CAPITAL_REINV: // Buy transaction to increase shares
            case INTEREST_IN_REINVEST: // Buy transaction to increase shares
                hl = addBuy(t);
                break;
            case CAPGAIN:
            case DIVIDEND: // Cash transaction
            case RETURN_OF_CAPITAL: // Cash transaction
                // Income, deposit and withdrawal types all take the same path; applyCashFlow
                // decides the sign of the cash change from the type.
                applyCashTransaction(t);
                break;
            case CASH_IN:
            case INTEREST_IN:
            case OTHER_IN:
                applyCashTransaction(t);
                break;
            case CASH_OUT:
            case INTEREST_OUT:
            case OTHER_OUT:
            case FEES:
                applyCashTransaction(t);
                break;
            case SPLIT: // Applies to multiple holdings
                applySplit(t);
                break;
            case CORP_ACTION:
                applyCorpAction(t);
                break;
            default:
                break;
        }
        // Every type, including unlisted ones, ends with a re-initialization and a sort of the
        // transaction index.
        initialize();
        getTransactionIndex().sortTransactions();
        return hl;
    }

    /**
     * Replaces the original transaction with the alternate one.  When the type changes, the original
     * is undone and the alternate processed; otherwise the difference is applied to the matching holding.
     *
     * @param alternate
     * @param original
     * @return the item affected, if any
     */
    public Security replaceTransaction(TransactionModel alternate, TransactionModel original) {
        Security result = null;
        // A changed type is not adjusted in place: the original is fully reverted and the
        // alternate processed as new. With the same type, the matching holding is adjusted by the
        // difference.
        if (alternate.getType() != original.getType()) {
            // Must do a complete undo and redo.
            Security prev = applyTransaction(original, true);
            // With lot tracking, the alternate takes the original's sync fields so it stands in
            // for the original record.
            if (isLotTracking()) {
                alternate.copySyncFieldsFrom(alternate.duplicate());
                alternate.copySyncFieldsFrom(original);
            }
            // prev is what applyTransaction returned, which is set only when the original was a
            // buy type.
            result = processTransaction(alternate);
            // Carry the display fields over from the replaced holding.
            if (prev != null && result != null) {
                result.copySyncFieldsFrom(prev);
                result.setCachedLastPrice(prev.getCachedLastPrice());
                result.setSerializedProperties(prev.getSerializedProperties());
                result.loadProperties();
                result.setRawExchangeRate(prev.getRawExchangeRate());
                result.setDisplayRate(prev.getDisplayRate());
                result.setBenchmark(prev.getBenchmark());
                syncHolding(result);
            }
        } else {
            // Same type: with lot tracking the alternate also takes over the original's id and is
            // saved, then it replaces the original in the index.
            if (isLotTracking()) {
                alternate.copySyncFieldsFrom(alternate.duplicate());
                alternate.copySyncFieldsFrom(original);
                alternate.setId(original.getId());
                syncTransaction(alternate);
            }
            // The original is removed before the alternate is added, so the index never holds both
            // versions.
            getTransactionIndex().removeTransaction(original);
            getTransactionIndex().addTransaction(alternate);
            // Now apply the cash difference
            updateLotPair(alternate, original);
            // The holding is looked up by the alternate's item id first, then by equal shares and
            // same day.
            result = findMatchingHolding(alternate);
            if (result != null) {
                switch (alternate.getType()) {
                    case SELL:
                    case COVER_SHORT:
                    case SHARES_OUT: {
                        // adjustBasis sets the buy price from the alternate's price, which for a
                        // sale is a sale price, so the holding's previous buy price is put back
                        // afterwards.
                        Money before = result.getBuyPrice();
                        adjustBasis(result, alternate, original);
                        result.setBuyPrice(before);
                        break;
                    }
                    case BUY:
                    case SELL_SHORT:
                    case SHARES_IN:
                        // Buy types move the holding's date to the alternate's date before shares
                        // and price are adjusted.
                        result.setDateAdded(alternate.getDate());
                        adjustBasis(result, alternate, original);
                        break;
                    // Splits and corporate actions leave the holding untouched here; only their
                    // record and cash effect were replaced.
                    case SPLIT:
                    case CORP_ACTION:
                        break;
                    default:
                        result.setDateAdded(alternate.getDate());
                        adjustBasis(result, alternate, original);
                        break;
                }
                syncHolding(result);
                // The holding is unlinked from its transaction, then its cost method is
                // recalculated, or the holding is re-initialized when it has none.
                result.setTransaction(null);
                if (result.getCostMethod() != null) {
                    result.getCostMethod().recalculate();
                } else {
                    result.initialize();
                }
            }
            initialize();
        }
        // When the alternate carries another currency, changeCurrency spreads it to the symbol's
        // transactions and holdings.
        if (alternate.getCurrency2() != original.getCurrency2()) {
            changeCurrency(alternate, alternate.getCurrency2());
        }
        getTransactionIndex().sortTransactions();
        return result;
    }

    public void removeTransactions(TransactionModel[] tList, Security[] hList, boolean updateCash) {
        // Either array may be null. Each transaction is purged and dropped from the index, and its
        // cash effect is reversed only when updateCash is true; holdings are purged and removed
        // without touching cash.
        if (tList != null) {
            for (TransactionModel t : tList) {
                t.purge();        // Flag to delete.
                getTransactionIndex().removeTransaction(t);
                if (updateCash) {
                    removeCashFlow(t, false);
                }
            }
        }
        if (hList != null) {
            for (Security hld : hList) {
                hld.purge();
                remove(hld);
            }
        }
        // One re-initialization covers the whole batch.
        initialize();
    }

    public void changeCurrency(TransactionModel transaction, Currency currency) {
        // The transaction is saved with its new currency before the symbol's other transactions
        // are updated.
        transaction.setCurrency(currency);
        syncTransaction(transaction);
        // Handle associated transactions.
        for (TransactionModel fx : getTransactionIndex().getTransactionsOfTypes(transaction.getSymbol3(), (TransactionType2[]) null)) {
            // Each transaction the index returns for the symbol with a null type filter gets the
            // same currency and is saved.
            fx.setCurrency(currency);
            syncTransaction(fx);
        }
        // With no holdings list for the symbol, only the transactions change.
        List<Security> list = findBySymbol(transaction.getSymbol3());
        if (list != null) {
            for (Security hld : list) {
                // A holding moved into the account currency gets a rate of 1. Otherwise the
                // transaction's rate becomes its rate.
                if (currency == getCurrency()) {
                    hld.setRawExchangeRate(Money.one); // 1:1 rate with self!
                } else {
                    hld.setRawExchangeRate(transaction.getRate2());
                }
                hld.setCurrency(currency);
                syncHolding(hld);
            }
        }
        initialize();
    }

    void adjustBasis(Security hold, TransactionModel alternate, TransactionModel original) {
        // Shares and price start from the stored transactions. They are restated for each split or
        // corporate action dated on or after the original, so they line up with a holding that
        // those actions have already adjusted.
        Money shares = alternate.getShares2();
        Money priorShares = original.getShares2();
        Money costBasis = alternate.getSharePrice2();
        List<TransactionModel> actions = getTransactionIndex().getTransactionsOfTypes(alternate.getSymbol3(), TransactionType2.SPLIT, TransactionType2.CORP_ACTION);
        if (!actions.isEmpty()) {
            for (TransactionModel ca : actions) {
                // Revert the adjustments of splits and corporate actions that apply to the original.
                if (DateUtil.isOnOrBefore(original.getDate(), ca.getDate())) {
                    // Example: alternate 100 shares at 20, original 80 shares, and one later split
                    // with shares value 2 give shares 200, prior shares 160 and cost basis 10.
                    shares = shares.multiply(ca.getShares2());
                    priorShares = priorShares.multiply(ca.getShares2());
                    switch (ca.getType()) {
                        case SPLIT:
                            costBasis = costBasis.divide(ca.getShares2());
                            break;
                        case CORP_ACTION:
                            // A corporate action scales the shares by its shares value and the
                            // price by its share price value.
                            costBasis = costBasis.multiply(ca.getSharePrice2());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The holding's buy price is replaced by the restated alternate price; it is not averaged
        // with the holding's other shares.
        hold.setBuyPrice(costBasis);
        switch (alternate.getType()) {
            case SELL:
            case COVER_SHORT:
            case SHARES_OUT:
                // A sale had taken the prior shares out of the holding, so they are added back and
                // the new amount taken away. Example: a holding left at 60 after selling 40, with
                // the sale corrected to 30, becomes 60 + 40 - 30 = 70.
                hold.setShares(hold.getShares().add(priorShares).subtract(shares));
                break;
            default:
                // For other types the prior shares come out and the new ones go in. Example: the
                // split case above turns a holding of 160 into 160 - 160 + 200 = 200.
                hold.setShares(hold.getShares().subtract(priorShares).add(shares));
                break;
        }
    }

    /**
     * Creates a holding for a buy transaction and applies its cash flow.
     */
    Security addBuy(TransactionModel transaction) {
        // The transaction is saved and indexed, and its cash applied, before the holding is
        // created from it.
        syncTransaction(transaction);
        syncTransactionLots(transaction);
        addCashFlow(transaction, false);
        Security hold = createHolding(transaction);
        // Without lot tracking but with gain/loss on, the holding reuses the item id the
        // transaction already carries.
        if (!isLotTracking() && isGainLossEnabled()) {
            hold.setId(transaction.getPortfolioItemId2());
        }
        syncHolding(hold);
        add(hold);
        if (isLotTracking()) {
            // Link the transaction and the holding to each other.
            transaction.setPortfolioItemId(hold.getId());
            syncTransaction(transaction);
            hold.setTransaction(transaction);
        }
        return hold;
    }

    public void undoTransactions(TransactionModel[] original) {
        TransactionList.sortTransactionArray(original);
        // Revert in reverse order.
        for (int i = original.length - 1; i >= 0; i--) {
            // Each revert passes fullCleanup false, so with lot tracking the records are marked
            // deleted and not deleted by id.
            applyTransaction(original[i], false);
        }
    }

    /**
     * Reverts a transaction that was applied earlier.
     *
     * @return the holding affected, if any
     */
    public Security applyTransaction(TransactionModel current, boolean fullCleanup) {
        // The cash effect is reversed first for every type; the holding changes follow by type.
        removeCashFlow(current, false);
        Security hl = null;
        switch (current.getType()) {
            case SELL:
            case COVER_SHORT:
            case SHARES_OUT: {
                // Only an item-id match counts here; unlike findMatchingHolding there is no
                // fallback on shares and date.
                Security parent = findHoldingById(current);
                if (parent == null) {
                    // No holding left for this sale: restore one from the transaction that opened it.
                    Set<TransactionModel> related = getTransactionIndex().getRelatedTransactions(current,
                            TransactionType2.BUY, TransactionType2.SELL_SHORT, TransactionType2.SHARES_IN,
                            TransactionType2.CAPGAIN_REINVEST, TransactionType2.DIVIDEND_REINVEST,
                            TransactionType2.RETURN_OF_CAPITAL_REINV, TransactionType2.INTEREST_IN_REINVEST);
                    TransactionModel alt = null;
                    // With no related opening transaction, a copy of the sale with the opposite
                    // type serves as the template for the restored holding.
                    if (related.isEmpty()) {
                        alt = current.duplicate();
                        alt.setType(current.getType().opposite());
                    } else {
                        // Use the latest related transaction.
                        List<TransactionModel> sorted = new ArrayList<>(related);
                        TransactionList.sortTransactionList(sorted);
                        // The related set is put in order with sortTransactionList, and its last
                        // element is taken as the template.
                        alt = sorted.get(sorted.size() - 1);
                    }
                    Security restored = createHolding(alt);
                    // The restored holding carries only the shares this sale removed, not the
                    // template's full share count.
                    restored.setShares(current.getShares2());
                    syncHolding(restored);
                    add(restored);
                } else {
                    // Return the sold shares
                    parent.setShares(parent.getShares().add(current.getShares2()));
                    // The holding found by id has the sold shares added back and is saved.
                    syncHolding(parent);
                }
                break;
            } case BUY:
            case SELL_SHORT:
            case SHARES_IN:
            case DIVIDEND_REINVEST:
            case CAPGAIN_REINVEST:
            case RETURN_OF_CAPITAL_REINV:
            case INTEREST_IN_REINVEST:
                // A buy is reverted by selling its shares back out of the lots with appendable
                // false, so no cash flow is added and the transaction is not saved or indexed
                // again. Only this branch sets the returned holding.
                hl = sellFromLots(current, false, fullCleanup);
                break;
            case SPLIT: {
                List<Security> list = findBySymbol(current.getSymbol3());
                if (list == null) {
                    break;
                }
                for (Security parent : list) {
                    // Each holding of the symbol undoes the split through applySell with the
                    // split's shares value.
                    parent.applySell(current.getShares2());
                }
                break;
            }
            case CORP_ACTION: {
                List<Security> list = findBySymbol(current.getSymbol3());
                if (list == null) {
                    break;
                }
                for (Security parent : list) {
                    // Each holding of the symbol undoes the action through applyReversal with its
                    // price and shares values.
                    parent.applyReversal(current.getSharePrice2(), current.getShares2());
                }
                break;
            }
            default:
                break;
        }
        // Every type leaves the index; with lot tracking, fullCleanup chooses between deleting the
        // row by id and only marking it deleted.
        getTransactionIndex().removeTransaction(current);
        if (isLotTracking()) {
            if (fullCleanup) {
                getDataSource().getPortfolioTransactionDao().deleteById(current.getId());
            } else {
                getDataSource().getPortfolioTransactionDao().markDeleted(current);
            }
        }
        return hl;
    }

    Security createHolding(TransactionModel transaction) {
        // The holding comes from the data source cache and takes symbol, name, price, comment,
        // currency, date and shares straight from the transaction.
        Security hold = getDataSource().getCache().createSecurity();
        hold.setId2(getId());
        hold.setInstrument(this);
        hold.setSymbol(transaction.getSymbol3());
        hold.setSymbolName(transaction.getName5());
        hold.setBuyPrice(transaction.getSharePrice2());
        hold.setComment(transaction.getComment2());
        hold.setCurrency(transaction.getCurrency2());
        hold.setDateAdded(transaction.getDate());
        hold.setShares(transaction.getShares2());
        // Set additional Transaction Details
        switch (transaction.getType()) {
            case SELL_SHORT:
                hold.setPositionType(PositionSide.SHORT);
                break;
            case DIVIDEND_REINVEST:
                hold.setPositionType(PositionSide.DIVIDEND_REINVEST);
                break;
            case CAPGAIN_REINVEST:
                hold.setPositionType(PositionSide.CAPGAIN_REINVEST);
                break;
            case RETURN_OF_CAPITAL_REINV:
                hold.setPositionType(PositionSide.RETURN_OF_CAPITAL_REINV);
                break;
            case INTEREST_IN_REINVEST:
                // Interest reinvestment is given the dividend-reinvest side.
                hold.setPositionType(PositionSide.DIVIDEND_REINVEST);
                break;
            default:
                hold.setPositionType(PositionSide.LONG);
                break;
        }
        // Foreign currency transactions carry their exchange rate.
        if (transaction.getRate2().isNonZero() && transaction.getCurrency2() != getCurrency()) {
            hold.setRawExchangeRate(transaction.getRate2());
        }
        return hold;
    }

    void applySell(TransactionModel[] transactions) {
        // With several transactions, each one goes through sellLot against its matched holding,
        // with cash and saving on, and sellLot removes that holding; a transaction with no match
        // is skipped.
        if (transactions.length > 1) {
            for (TransactionModel transaction : transactions) {
                Security hld = findMatchingHolding(transaction);
                // Multiple related sale transactions.
                // If current holding is missing then assume it has already been sold.
                if (hld != null) {
                    sellLot(transaction, hld, true, true);
                }
            }

        } else {
            // A single sale goes through sellFromLots with cash and saving on, and fully sold
            // holding rows are marked deleted, not deleted by id.
            sellFromLots(transactions[0], true, false);
        }
    }

    Security sellFromLots(TransactionModel transaction, boolean appendable, boolean bulkMode) {
        // When the sale covers all of the matched holding, that holding is sold whole; otherwise
        // it is reduced. With no match, the sale is spread over all holdings of the symbol.
        Security hld = findMatchingHolding(transaction);
        if (hld != null && hld.getShares().lessOrEqual(transaction.getShares2())) {
            // The excess is computed before sellLot, which clamps the transaction's shares to the
            // holding's. Example: a holding of 100 and a sale of 150 give an excess of 50.
            Money excess = transaction.getShares2().subtract(hld.getShares());
            // Sell entire holding.
            sellLot(transaction, hld, appendable, appendable);
            // bulkMode decides whether the holding row is deleted by id or only marked deleted.
            if (bulkMode) {
                getDataSource().getHoldingTable().deleteById(hld.getId());
            } else {
                getDataSource().getHoldingTable().markDeleted(hld);
            }
            if (excess.isNonPositive()) {
                return hld;
            }
            // Sell the remaining shares from other holdings.
            TransactionModel alt = transaction.duplicate();
            // The excess is sold through a copy that has no costs or fees and whose amount and
            // total equal its cost basis; the recursive call may take any of the three branches.
            alt.setShares(excess);
            alt.setCosts(Money.zero);
            alt.setFees(Money.zero);
            alt.setAmount(alt.getCostBasis());
            alt.setTotal(alt.getCostBasis());
            sellFromLots(alt, appendable, bulkMode);

        } else if (hld != null) {
            // Amount sold is less than total shares available for sale, remove some shares and sell those.
            if (appendable) {
                syncTransaction(transaction);
                syncTransactionLots(transaction);
            }
            // Example: selling 30 of a 100-share holding records gain or loss on 30 shares against
            // the holding's opening transaction and leaves 70.
            recordGainLoss(transaction.getShares2(), hld.getTransaction(), transaction);
            if (appendable) {
                addCashFlow(transaction, false);
            }
            hld.setShares(hld.getShares().subtract(transaction.getShares2()));
            syncHolding(hld);

        } else {
            // Simple item remove, not lot based.
            List<Security> list = findBySymbol(transaction.getSymbol3());
            if (list != null) {
                // Sum total across all items to see about remainder.
                ArrayList<Security> done = new ArrayList<>();
                // Example: holdings of 40 and 60 and a sale of 70: the first is sold whole,
                // leaving 30 to sell, and the second is cut to 30. The first is returned as the
                // only holding sold whole.
                Money remain = transaction.getShares2();
                Money sharesAvail = sumShares(list);
                // A sale larger than all shares held is clamped to that total, and its amount and
                // total are recomputed for the smaller count.
                if (sharesAvail.lessThan(remain)) {
                    // Cannot sell more than is held.
                    transaction.setShares(sharesAvail);
                    transaction.setAmount(transaction.getCashAmountConverted());
                    transaction.setTotal(transaction.getCashAmount());
                }
                for (Security hold : list) {
                    // The loop stops once nothing remains, so later holdings are untouched.
                    if (remain.isZero()) {break;} // finished
                    if (hold.getShares().equalTo(remain)) {
                        // Sell the whole holding.
                        recordGainLoss(remain, hold.getTransaction(), transaction);
                        hold.purge();
                        done.add(hold);
                        remain = Money.zero;
                        // The sale records the id of the holding that finished it.
                        transaction.setPortfolioItemId(hold.getId());

                    } else if (hold.getShares().lessThan(remain)) {
                        // Sell the whole holding and continue with the rest.
                        recordGainLoss(hold.getShares(), hold.getTransaction(), transaction);
                        remain = remain.subtract(hold.getShares());
                        hold.purge();
                        done.add(hold);

                    } else {
                        // Reduce amount.
                        if (isLotTracking() && hold.getTransaction() != null) {
                            // With lot tracking, the sale records the id of the lot's opening
                            // transaction.
                            transaction.setPortfolioTransactionId(hold.getTransaction().getId());
                        }
                        if (hold.getTransaction() != null) {
                            recordGainLoss(remain, hold.getTransaction(), transaction);
                        }
                        // A reduced holding is saved at once; fully sold ones are only purged and
                        // collected, to be removed after the loop.
                        hold.setShares(hold.getShares().subtract(remain));
                        syncHolding(hold);
                        remain = Money.zero;
                        transaction.setPortfolioItemId(hold.getId());
                        break;
                    }
                }
                // Saving, indexing and cash run after the loop, so they use the possibly clamped
                // shares and amounts.
                if (appendable) {
                    syncTransaction(transaction);
                    syncTransactionLots(transaction);
                    addCashFlow(transaction, false);
                }
                // Fully sold holdings leave the list only after the loop; in bulk mode their rows
                // are also deleted by id.
                for (Security parent : done) {
                    remove(parent);
                    if (bulkMode) {
                        getDataSource().getHoldingTable().deleteById(parent.getId());
                    }
                }
                // A holding is returned only when exactly one was sold whole; otherwise the method
                // returns null.
                if (done.size() == 1) {
                    return done.get(0);
                }
            } else {
                LOG.debug("No item to remove for transaction: {}, {}", transaction.toString(), appendable);
                // With nothing to sell, the transaction is still saved and indexed when
                // appendable, but no cash is applied.
                if (appendable) {
                    syncTransaction(transaction);
                    syncTransactionLots(transaction);
                }
            }
        }
        return null;
    }

    void applySplit(TransactionModel transaction) {
        // Any type other than SPLIT is ignored.
        if (transaction.getType() != TransactionType2.SPLIT) {
            return;
        }
        Security last = null;
        // Only holdings added on or before the split date are adjusted, each through applyBuy with
        // the split's shares value.
        for (Security hld : getHoldingsAsOf(transaction.getSymbol3(), transaction.getDate())) {
            hld.applyBuy(transaction.getShares2());
            syncHolding(hld);
            last = hld;
        }
        // Only the last adjusted holding has its cost method recalculated.
        if (last != null && last.getCostMethod() != null) {
            last.getCostMethod().recalculate();
        }
        // The split is saved and indexed after the holdings, and it never changes cash.
        syncTransaction(transaction);
        syncTransactionLots(transaction);
    }

    // Applies to multiple holdings.
    void applyCorpAction(TransactionModel current) {
        // Holdings added on or before the action's date are adjusted through applyAdjustment with
        // its price and shares values; the action is then saved and indexed without any cash
        // change.
        if (current.getType() != TransactionType2.CORP_ACTION) {
            return;
        }
        Security last = null;
        for (Security hld : getHoldingsAsOf(current.getSymbol3(), current.getDate())) {
            hld.applyAdjustment(current.getSharePrice2(), current.getShares2());
            syncHolding(hld);
            last = hld;

        }
        if (last != null && last.getCostMethod() != null) {
            last.getCostMethod().recalculate();
        }
        syncTransaction(current);
        syncTransactionLots(current);
    }

    void applyCashTransaction(TransactionModel current) {
        // Cash-type transactions touch no holding: they are saved, indexed and applied to the cash
        // balance.
        syncTransaction(current);
        syncTransactionLots(current);
        addCashFlow(current, false);
    }

    /**
     * Removes the holding but saves/records the gain or loss relative to the purchase price at time of sale.
     */
    private void sellLot(TransactionModel current, Security old, boolean appendable, boolean addNonCash) {
        // Example: a sale of 120 against a 100-share holding is cut to 100, and its amount and
        // total are recomputed before anything is recorded.
        if (current.getShares2().greaterThan(old.getShares())) {
            // Cannot sell more than the holding has, adjust all amounts.
            current.setShares(old.getShares());
            current.setAmount(current.getCashAmountConverted());
            current.setTotal(current.getCashAmount());
        }
        if (addNonCash) {
            syncTransaction(current);
            syncTransactionLots(current);
        }
        // Gain or loss uses the possibly clamped shares against the holding's opening transaction.
        recordGainLoss(current.getShares2(), old.getTransaction(), current);
        if (appendable) {
            addCashFlow(current, false);
        }
        // The holding is purged only with lot tracking, but it leaves the in-memory list in every
        // case.
        if (isLotTracking()) {
            old.purge();
        }
        remove(old);
    }

    void recordGainLoss(Money sharesSold, TransactionModel open, TransactionModel close) {
        // With no opening transaction, the trade is logged and dropped instead of recorded.
        if (isGainLossEnabled()) {
            if (open != null) {
                getGainLossTracker().addTrade(sharesSold, open, close);
            } else {
                LOG.warn("Ignoring gain/loss because openTransaction is null for closing transaction: {}", close.toKey());
            }
        }
    }

    void syncTransaction(TransactionModel transaction) {
        if (isLotTracking()) {
            // The folder id is set right before saving, so the stored row belongs to this
            // portfolio.
            transaction.setFolderId(getId());
            transaction.save();
        }
    }

    void syncHolding(Security old) {
        if (isLotTracking()) {
            old.save();
        }
    }

    void syncTransactionLots(TransactionModel transaction) {
        if (isLotTracking()) {
            // Indexing also depends on lot tracking, so without it the processing paths add no
            // transactions to the index.
            getTransactionIndex().addTransaction(transaction);
        }
    }

    private void updateLotPair(TransactionModel alternate, TransactionModel original) {
        // A null cash flag means no cash change; otherwise the original's effect is reversed and
        // the alternate's applied. Example: a buy edited from cost 500 to 600 gives 500 back, then
        // takes 600 out, a net change of -100.
        if (alternate.getCashAffected() == null) {
            return;
        }
        removeCashFlow(original, false);
        addCashFlow(alternate, false);
    }

    private void addCashFlow(TransactionModel transaction, boolean forceCreate) {
        // Money.one applies the transaction's cash effect; removeCashFlow passes Money.minusOne to
        // reverse it.
        applyCashFlow(transaction, Money.one, forceCreate);
    }

    private void removeCashFlow(TransactionModel transaction, boolean forceCreate) {
        applyCashFlow(transaction, Money.minusOne, forceCreate);
    }

    /**
     * Returns the amount of the transaction that is applied to the cash balance.
     * @param t
     */
    protected Money getTransactionAmount(TransactionModel t) {
        // Subclasses may use another amount; here the converted costs are what moves the cash
        // balance.
        return t.getCostsConverted();
    }

    /**
     * The multiplier is Money.one to apply a transaction and Money.minusOne to revert it.
     * Example: a BUY with costs 500 lowers cash by 500 when added and raises it by 500 when
     * removed. SELL_SHORT credits cash and COVER_SHORT debits it. Types not listed, such as
     * SHARES_IN, reinvestments, SPLIT and CORP_ACTION, never change cash. The portfolio is still
     * saved whenever the flag or forceCreate holds.
     */
    private void applyCashFlow(TransactionModel transaction, Money multiplier, boolean forceCreate) {
        if (transaction.getCashAffected() || forceCreate) {
            // Select Positive/Negative sign of original amount
            switch (transaction.getType()) {
                case SELL:
                case SELL_SHORT:
                case CAPGAIN:
                case DIVIDEND:
                case RETURN_OF_CAPITAL:
                case CASH_IN:
                case INTEREST_IN:
                case OTHER_IN:
                    // Example: a DIVIDEND with converted costs of 40 adds 40 to cash when applied
                    // and subtracts 40 when removed.
                    addCashBalance(getTransactionAmount(transaction).multiply(multiplier));
                    break;
                case COVER_SHORT:
                case BUY:
                case CASH_OUT:
                case INTEREST_OUT:
                case OTHER_OUT:
                case FEES:
                    addCashBalance(getTransactionAmount(transaction).multiply(multiplier.negate()));
                    break;
                default:
                    break;
            }
            save();
        }
    }

    public void addCashBalance(Money add) {
        // With the include-cash flag off, cash flows change nothing; each change that does apply
        // is saved right away.
        if (isIncludeCash()) {
            setCash(getCash().add(add));
            save();
        }
    }

    /**
     * Applies the prices of the given date to the live quotes of the holdings.
     * @param lastClose
     */
    public void applyClosingPrices(Date lastClose) {
        for (String symbol : getIndex().keys()) {
            List<Security> list = findBySymbol(symbol);
            // Each symbol's list must be non-empty, because its first holding supplies the
            // currency and symbol for the lookups.
            Security hld = list.get(0);
            // Only the first holding of a symbol receives the exchange rate for the given date.
            if (!hld.getCurrency().equals(getCurrency())) {
                HistoricalQuote exQ = getHistoricalPrice(CurrencyPairs.currencyPair(hld.getCurrency(), getCurrency()), lastClose);
                if (exQ != null) {
                    hld.setRawExchangeRate(new Money(exQ.getClose()));
                }
            }
            HistoricalQuote q = getHistoricalPrice(hld.getSymbol3(), lastClose);
            if (q != null) {
                Money close = new Money(q.getClose());
                Money open = new Money(q.getOpen());
                Money high = new Money(q.getHigh());
                Money low = new Money(q.getLow());
                // Query prior day so we can calculate gain based on day-to-day.
                HistoricalQuote q2 = getHistoricalPrice(hld.getSymbol3(), DateUtil.addDays(q.getDate(), -1));
                // The previous close comes from the calendar day before the quote's own date; when
                // no quote exists for that day, the previous close is left as it was.
                Money prior = null;
                if (q2 != null) {
                    prior = new Money(q2.getClose());
                }

                // Every holding of the symbol gets the same prices, and each live quote must be a
                // SimpleLiveQuote for the cast to succeed.
                for (Security holding : list) {
                    SimpleLiveQuote live = (SimpleLiveQuote) holding.getLiveQuote();
                    live.setLastTrade(close);
                    live.setLastTradeDate(q.getDate());
                    live.setOpen(open);
                    live.setDayHigh(high);
                    live.setDayLow(low);
                    // The symbol is marked valid because a price was found for it.
                    live.setValidSymbol(true);
                    if (prior != null) {
                        live.setPreviousClose(prior);
                    }
                }
            }
        }
    }

    public void applyPricesOn(Date refDate) {
        for (String symbol : getIndex().keys()) {
            List<Security> list = findBySymbol(symbol);
            // The exchange rate is looked up once per symbol, through its first holding.
            Security first = list.get(0);
            Money exchangeRate = null;
            if (!first.getCurrency().equals(getCurrency())) {
                HistoricalQuote exQ = getHistoricalPrice(CurrencyPairs.currencyPair(first.getCurrency(), getCurrency()), refDate);
                if (exQ != null) {
                    exchangeRate = new Money(exQ.getClose());
                }
            }
            HistoricalQuote q = getHistoricalPrice(first.getSymbol3(), refDate);
            if (q != null) {
                Money rate = new Money(q.getClose());
                for (Security holding : list) {
                    // Holdings added before the reference date take its price;
                    // later ones are priced at the date they were added.
                    Date priceDate = refDate;
                    // Example: with refDate on a Monday, a holding added the Friday before takes
                    // Monday's close as its buy price, while one added on Wednesday keeps its buy
                    // price and uses Wednesday for its split factors.
                    if (DateUtils.isBefore(holding.getDateAdded(), refDate)) {
                        holding.setBuyPrice(rate);
                        if (exchangeRate != null) {
                            holding.setFxCache(exchangeRate);
                        }
                    } else {
                        priceDate = holding.getDateAdded();
                    }
                    LOG.debug("bj:({}){}, r={}, s={}, p={}", getCurrency(), holding.getSymbol3(),
                            holding.splitFactors(priceDate), holding.getShares(), rate);
                    // splitFactors returns the price override as the pair's first member and the
                    // rate override as its second, both for priceDate.
                    PricePair pair = holding.splitFactors(priceDate);
                    holding.setPriceOverride((Money)pair.getFirst());
                    holding.setFxOverride((Money)pair.getSecond());
                }
            }
        }
    }

    /**
     * Rebuilds the holdings from the saved transactions.
     */
    public void reconcile() {
        // The holdings are rebuilt from the transactions alone; a mismatch with the current
        // holdings is only logged, and the rebuilt state replaces the current one anyway.
        PortfolioModel holds = getTransactionIndex().buildPortfolioAt(null, false);
        LOG.debug("Original PortfolioModel=\n{}", this.toString());
        LOG.debug("New PortfolioModel=\n{}", holds.toString());

        if (!isSameAs(holds)) {
            LOG.warn("Original is not the same as new!");
        }

        // Current holdings are purged from the datastore before the rebuilt ones are saved.
        for (Security hld : getEntries()) {
            hld.purge();  // clear from datastore
        }
        clear();

        for (Security hld : holds.getEntries()) {
            // Each rebuilt holding is given this portfolio as owner and saved before its id is
            // written to its linked transaction.
            hld.setId2(getId());
            hld.setInstrument(this);
            hld.save();
            // Update the holding id of the transaction.
            TransactionModel t = hld.getTransaction();
            if (t != null) {
                t.setPortfolioItemId(hld.getId());
                t.save();
            }
        }
        // The rebuilt holdings then become the list, the cash comes from the rebuilt portfolio,
        // and renumber() numbers positions from 1.
        clear();
        addAll(holds.getEntries());
        setCash(holds.getCash());
        save();
        renumber();
    }

    /**
     * Sums the values of all holdings, and optionally the cash, into a quote.
     * @param includeCash whether to add the cash balance
     */
    public HistoricalQuote summarize(boolean includeCash) {
        HistoricalQuote2 result = new HistoricalQuote2();
        result.setCurrency(getCurrency());
        // The date is the current time, not a market date.
        result.setDate(new DateTime().toDate());
        for (Security hld : getEntries()) {
            // Each holding's open, high, low and current values are converted with its own
            // exchange rate and added as doubles. Example: values of 100 and 50 at rates 1 and 1.2
            // add 100 + 60 = 160.
            result.setOpen(result.getOpenValue() + MoneyUtil.nonNull(convertAmount(hld, hld.getValueAtOpen())).toDouble());
            result.setHigh(result.getHighValue() + MoneyUtil.nonNull(convertAmount(hld, hld.getValueAtHigh())).toDouble());
            result.setLow(result.getLowValue() + MoneyUtil.nonNull(convertAmount(hld, hld.getValueAtLow())).toDouble());
            result.setClose(result.getCloseValue() + MoneyUtil.nonNull(convertAmount(hld, hld.getCurrentValue())).toDouble());
        }
        if (includeCash) {
            // Cash passes through convertToBase, which returns it unchanged here, and is added to
            // all four prices.
            result.setClose(result.getCloseValue() + MoneyUtil.nonNull(convertToBase(getCash())).toDouble());
            result.setOpen(result.getOpenValue() + MoneyUtil.nonNull(convertToBase(getCash())).toDouble());
            result.setHigh(result.getHighValue() + MoneyUtil.nonNull(convertToBase(getCash())).toDouble());
            result.setLow(result.getLowValue() + MoneyUtil.nonNull(convertToBase(getCash())).toDouble());
        }
        return result;
    }

    /**
     * Computes the value of the portfolio on the given date from the historical quotes of each holding.
     *
     * @param date the date to use to load the quotes for
     * @param includeCash whether to add the cash balance
     * @return the summary quote, or null on weekends
     */
    public HistoricalQuote computeHistoricalValue(DateTime date, boolean includeCash) {
        // A weekend date clears the cached summary and returns null without any lookup.
        if (DateUtils.isWeekend(date)) {
            cachedSummary = null;
            return cachedSummary;
        }
        Map<String, HistoricalQuote> symbolIndex = new HashMap<>();
        Date asOfDate = date.toDate();
        boolean hits = false;
        // First pass, one lookup per symbol: the first holding's quote comes from the historical
        // table and, for a foreign currency, the pair's quote comes through QuoteCache.
        for (String symbol : getIndex().keys()) {
            Security hld = findBySymbol(symbol).get(0); // Get first symbol.
            // Loaded straight from the provider. A failed load gives null, which is not a hit, and
            // the holding's price is then fetched through QuoteCache below.
            HistoricalQuote q = loadHistoricalPrice(hld.getSymbol3(), asOfDate);
            symbolIndex.put(hld.getSymbol3(), q);
            if (q != null) {
                hits = true;
            }
            if (!hld.getCurrency().equals(getCurrency())) {
                String exPair = CurrencyPairs.currencyPair(hld.getCurrency(), getCurrency());
                HistoricalQuote exQ = getHistoricalPrice(exPair, asOfDate);
                symbolIndex.put(exPair, exQ);
            }
        }
        if (!hits && entries.size() > 0) {
        }

        HistoricalQuote2 result = new HistoricalQuote2();
        result.setCurrency(getCurrency());
        result.setDate(asOfDate);

        // Second pass, per holding: each holding is valued with its symbol's quote, or with one
        // from QuoteCache when the table gave none.
        for (Security hold : getEntries()) {
            HistoricalQuote quote = symbolIndex.get(hold.getSymbol3());
            if (quote == null) {
                quote = getHistoricalPrice(hold.getSymbol3(), asOfDate);
            }

            HistoricalQuote exQuote = null;
            // A pair quote found in the first pass overwrites the holding's exchange rate before
            // the holding is valued.
            if (!hold.getCurrency().equals(getCurrency())) {
                exQuote = symbolIndex.get(CurrencyPairs.currencyPair(hold.getCurrency(), getCurrency()));
                if (exQuote != null) {
                    hold.setRawExchangeRate(new Money(exQuote.getClose()));
                }
            }

            if (quote == null) {
                // No quote: the current value counts for open, high, low and close.
                double last;
                // Without a pair quote the unconverted current value is used; with one, the
                // converted value.
                if (exQuote == null) {
                    last = MoneyUtil.nonNull(hold.getCurrentValue()).toDouble();
                } else {
                    last = MoneyUtil.nonNull(hold.getConvertedCurrentValue()).toDouble();
                }
                result.setOpen(result.getOpenValue() + last);
                result.setHigh(result.getHighValue() + last);
                result.setLow(result.getLowValue() + last);
                result.setClose(result.getCloseValue() + last);

            } else {
                // Value the holding at each price of the day through its live quote.
                SimpleLiveQuote liveQuote = (SimpleLiveQuote) hold.getLiveQuote();
                // A group first has the live quote applied through applyLiveQuote.
                if (hold instanceof TransactionGroup) {
                    hold.applyLiveQuote(liveQuote, true);
                }
                // The live quote's last trade is set to open, high, low and close in turn, and the
                // converted value is read after each; since close comes last, the live quote is
                // left at the day's close.
                liveQuote.setLastTrade(new Money(new BigDecimal(quote.getOpen())));
                result.setOpen(result.getOpenValue() + MoneyUtil.nonNull(hold.getConvertedCurrentValue()).toDouble());
                liveQuote.setLastTrade(new Money(new BigDecimal(quote.getHigh())));
                result.setHigh(result.getHighValue() + MoneyUtil.nonNull(hold.getConvertedCurrentValue()).toDouble());
                liveQuote.setLastTrade(new Money(new BigDecimal(quote.getLow())));
                result.setLow(result.getLowValue() + MoneyUtil.nonNull(hold.getConvertedCurrentValue()).toDouble());
                liveQuote.setLastTrade(new Money(new BigDecimal(quote.getClose())));
                Money holdingValue = hold.getConvertedCurrentValue();
                result.setClose(result.getCloseValue() + MoneyUtil.nonNull(holdingValue).toDouble());
            }
        }
        // Add in the cash if requested.
        if (includeCash) {
            // Cash is added unconverted here, while summarize passes it through convertToBase.
            result.setClose(result.getCloseValue() + MoneyUtil.nonNull(getCash()).toDouble());
            result.setOpen(result.getOpenValue() + MoneyUtil.nonNull(getCash()).toDouble());
            result.setHigh(result.getHighValue() + MoneyUtil.nonNull(getCash()).toDouble());
            result.setLow(result.getLowValue() + MoneyUtil.nonNull(getCash()).toDouble());
        }
        cachedSummary = result;
        return cachedSummary;
    }

    protected HistoricalQuote loadHistoricalPrice(String symbol, Date asOfDate) {
        HistoricalQuoteHolder q = new HistoricalQuoteHolder();
        HistoricalQuote result = null;
        try {
            // The holder collects the quote found for the date; a DataAccessException gives null,
            // which the caller treats as a miss.
            dataSource.getHistoricalQuoteTable().forEachQuoteOnDate(symbol, asOfDate, q);
            result = q.getQuote();
        } catch (DataAccessException e) {
            result = null;
        }
        return result;
    }

    protected HistoricalQuote getHistoricalPrice(String symbol, Date asOfDate) {
        // Lookups go through QuoteCache with this portfolio's data source.
        return QuoteCache.fetchQuote(symbol, asOfDate, dataSource, true);
    }

    protected Money convertAmount(Security hold, Money value) {
        // Example: a value of 100 at a holding rate of 1.1 gives 110.
        return value.multiply(hold.getExchangeRate());
    }

    protected Money convertToBase(Money value) {
        // Returns the value unchanged; a subclass can convert cash to another base.
        return value;
    }

    public Security findMatchingHolding(TransactionModel current) {
        List<Security> list = findBySymbol(current.getSymbol3());
        if (list == null) {
            return null;
        }
        // An item id of -1 means unset and skips the id search.
        if (current.getPortfolioItemId2() != -1) {
            // Use this to find item
            for (Security hld : list) {
                if (matchesLot(current, hld)) {
                    return hld;
                }
            }
        }
        // Second attempt matches shares and date.
        for (Security hld : list) {
            // Example: a transaction for 50 shares matches the first holding of exactly 50 shares
            // added on the same day.
            if (current.getShares2().equalTo(hld.getShares()) && DateUtil.isSameDay(current.getDate(), hld.getDateAdded())) {
                return hld;
            }
        }
        return null;
    }

    public Security findHoldingById(TransactionModel current) {
        // Only the item id counts, so a transaction without one never matches.
        List<Security> list = findBySymbol(current.getSymbol3());
        if (list == null) {
            return null;
        }
        if (current.getPortfolioItemId2() != -1) {
            // Use this to find item
            for (Security hld : list) {
                if (matchesLot(current, hld)) {
                    return hld;
                }
            }
        }
        return null;
    }

    public List<Security> getHoldingsAsOf(String symbol, Date date) {
        List<Security> result = new ArrayList<>();
        for (Security hld : getEntries()) {
            // Holdings added on the date itself are included.
            if (hld.getSymbol3().equals(symbol) && DateUtil.isOnOrBefore(hld.getDateAdded(), date)) {
                result.add(hld);
            }
        }
        return result;
    }

    public String findMatchingSymbol(String symbol) {
        if (symbol == null) {
            return null;
        }
        // Null input returns null. Keys come back in their stored form; a key matches when it
        // equals the normalized input or normalizes to it.
        String compare = SymbolNormalizer.normalize(symbol);
        for (String old : getIndex().keys()) {
            if (old.equals(compare) || SymbolNormalizer.normalize(old).equals(compare)) {
                return old;
            }
        }
        return null;
    }

    private boolean matchesLot(TransactionModel current, Security hld) {
        // An unset id of -1 never matches, whatever the holding's id.
        return (current.getPortfolioItemId2() != -1 && current.getPortfolioItemId2() == hld.getId());
    }

    @Override
    public Class<?> getPropertyClass(String property) {
        // Any property name ending in ExchangeRate resolves to this class before the base class is
        // asked.
        if (property.endsWith("ExchangeRate")) {
            return PortfolioModel.class;
        }
        return super.getPropertyClass(property);
    }

    @Override
    public String toString() {
        ValueFormatter ff = new ValueFormatter();
        Money total = Money.zero;
        StringBuilder sb = new StringBuilder();
        // The symbol column is 18 characters wide and each number column 12; cash and total are
        // padded to 36, so they end under TotalVal.
        int start = 12;
        int space = 15;
        sb.append(ExceptionUtils.padRight("   Symbol", space + 3));
        sb.append(ExceptionUtils.padLeft("Shares", start));
        sb.append(ExceptionUtils.padLeft("LastTrade", start));
        sb.append(ExceptionUtils.padLeft("TotalVal", start));
        sb.append(ExceptionUtils.padLeft("ExchRate", start));
        sb.append(ExceptionUtils.padLeft("TotalValR", start));
        sb.append("\n");
        List<String> list = new ArrayList<>(getIndex().keys());
        Collections.sort(list);
        for (String symbol : list) {
            List<Security> holdings = findBySymbol(symbol);
            Security hld;
            if (holdings.size() > 1) {
                // Several holdings of a symbol show as one group row prefixed with their count; a
                // single holding gets three spaces.
                sb.append("(").append(holdings.size()).append(")");
                hld = new TransactionGroup(holdings, false);
            } else {
                sb.append("   ");
                hld = holdings.get(0);
            }
            sb.append(ExceptionUtils.padRight(hld.getSymbol3()+"["+hld.getId()+"]", space));
            sb.append(ExceptionUtils.padLeft(ff.formatDecimal(hld.getShares()), start));
            sb.append(ExceptionUtils.padLeft(ff.formatDecimal(hld.getLastTrade()), start));
            sb.append(ExceptionUtils.padLeft(ff.formatDecimal(hld.getCurrentValue()), start));
            sb.append(ExceptionUtils.padLeft(ff.formatDecimal(hld.getExchangeRate()), start));
            sb.append(ExceptionUtils.padLeft(ff.formatDecimal(hld.getConvertedCurrentValue()), start));
            sb.append("\n");
            // The total adds converted holding values; cash is added without conversion, and only
            // when included.
            total = total.add(hld.getConvertedCurrentValue());
        }
        if (isIncludeCash()) {
            sb.append(ExceptionUtils.padRight("   Cash", space + 3)).append(ExceptionUtils.padLeft(ff.formatDecimal(getCash()), start * 3)).append("\n");
            total = total.add(getCash());
        }
        sb.append("------------------------------------------------\n");
        sb.append(ExceptionUtils.padRight("   Total", space + 3)).append(ExceptionUtils.padLeft(ff.formatDecimal(total), start * 3));
        return sb.toString();
    }

    /**
     * (1) Equal cash balance; (2) Equal securities; (3) Equal shares; (4) Equal tickers.  If any of these
     * conditions fails, then they are not considered the same.
     * @param other
     */
    public boolean isSameAs(PortfolioModel other) {
        boolean same = true;
        ValueFormatter ff = new ValueFormatter();
        // Keys are sorted and compared by position, so one symbol missing from the other side also
        // marks later symbols as different. Example: this A, B, C against other A, C: B is
        // compared with C, and C finds no partner.
        List<String> thisKeys = new ArrayList<>(this.getIndex().keys());
        Collections.sort(thisKeys);
        List<String> otherKeys = new ArrayList<>(other.getIndex().keys());
        Collections.sort(otherKeys);
        // Each difference is logged and checking goes on, so all mismatches reach the log before
        // the result is returned.
        for (int i = 0; i < thisKeys.size(); i++) {
            String symbol = thisKeys.get(i);
            List<Security> otherHoldings = null;
            if (i < otherKeys.size()) {
                String otherSymbol = otherKeys.get(i);
                if (!symbol.equals(otherSymbol)) {
                    same = false;
                    LOG.debug("{} != {}", symbol, otherSymbol);
                }
                List<Security> thisHoldings = findBySymbol(symbol);
                otherHoldings = other.findBySymbol(symbol);
                if (thisHoldings == null || otherHoldings == null || thisHoldings.size() != otherHoldings.size()) {
                    same = false;
                    LOG.debug("this.{}.size:{} != other.{}.size:{}", symbol, (thisHoldings == null ? "null" : thisHoldings.size()), symbol, (otherHoldings == null ? "null" : otherHoldings.size()));
                }
                // Shares are summed per symbol on both sides, and a missing list counts as zero.
                Money thisShares = sumShares(thisHoldings);
                Money otherShares = sumShares(otherHoldings);
                if (!thisShares.equalTo(otherShares)) {
                    same = false;
                    LOG.debug("this.{}.shares:{} != other.{}.shares:{}", symbol, ff.formatDecimal(thisShares), symbol, ff.formatDecimal(otherShares));
                }
            } else {
                same = false;
                LOG.debug("{} missing from other.", symbol);
            }
        }
        // Keys in the other portfolio beyond this one's count mark the portfolios as different.
        for (int i = thisKeys.size(); i < otherKeys.size(); i++) {
            same = false;
            LOG.debug("{} missing from this.", otherKeys.get(i));
        }
        // Cash must match exactly under equalTo.
        if (!this.getCash().equalTo(other.getCash())) {
            same = false;
            LOG.debug("this.cash:{} != other.cash:{} : diff={}", ff.formatDecimal(this.getCash()), ff.formatDecimal(other.getCash()), ff.formatDecimal(this.getCash().subtract(other.getCash())));
        }
        return same;
    }

    Money sumShares(List<Security> list) {
        // A null list gives zero.
        Money total = Money.zero;
        if (list != null) {
            for (Security holding : list) {
                total = total.add(holding.getShares());
            }
        }
        return total;
    }

    @Override
    protected List<Security> fetchLiveQuotes(Quote quote, Currency fxCurrency) {
        List<Security> list = new ArrayList<>();
        // First check for base exchange rate symbol.
        if (CurrencyPairs.currencyPair(getCurrency(), fxCurrency).equals(quote.getSymbol())) {
            setBaseExchangeRate(quote.getPrice());
        }
        for (Security hld : getEntries()) {
            // Compute currency pairs.
            String pair = CurrencyPairs.currencyPair(hld.getCurrency(), getCurrency());
            String displayPair = CurrencyPairs.currencyPair(hld.getCurrency(), fxCurrency);
            boolean found = false;
            // One quote can set both rates of a holding when its account pair and display pair are
            // the same symbol, as when the display currency is the account currency.
            if (pair.equals(quote.getSymbol())) {
                hld.setRawExchangeRate(quote.getPrice());
                found = true;
            }
            if (displayPair.equals(quote.getSymbol())) {
                hld.setDisplayRate(quote.getPrice());
                found = true;
            }
            // Only holdings whose rate was set by this quote are returned.
            if (found) {
                list.add(hld);
            }
        }
        return list;
    }

    /**
     * When symbol is renamed, we need to also change all transactions that match the old
     * name to the new name as well.
     *
     * @param oldSymbol
     * @param newSymbol
     */
    @Override
    public List<Security> renameSymbol(String oldSymbol, String newSymbol) {
        // The base class renames the holdings; matching transactions are then renamed and saved
        // one by one, whatever the lot tracking setting.
        List<Security> affected = super.renameSymbol(oldSymbol, newSymbol);
        List<TransactionModel> list = getTransactionIndex().getTransactionsForSymbol(oldSymbol);
        if (list != null) {
            for (TransactionModel t : list) {
                t.setSymbol(newSymbol);
                t.save();
            }
        }
        return affected;
    }

    @Override
    protected void applyLiveQuote(Quote quote) {
        // Updates are performed on the first holding of the symbol.
        List<Security> list = findBySymbol(quote.getSymbol());
        if (list != null && list.size() > 0) {
            // Only the first holding of the symbol receives the quote, through its cost method and
            // alternate cost method when present.
            Security hld = list.get(0);
            if (hld.getCostMethod() != null) {
                hld.getCostMethod().applyLiveQuote(quote);
            }
            if (hld.getAltCostMethod() != null) {
                hld.getAltCostMethod().applyLiveQuote(quote);
            }
        }
    }

    @Override
    protected void applyFundamentals(FundamentalsQuote quote) {
        List<Security> list = findBySymbol(quote.getSymbol());
        if (list != null && list.size() > 0) {
            // As with live quotes, only the first holding's cost methods receive the fundamentals,
            // each with the flag true.
            Security hld = list.get(0);
            if (hld.getCostMethod() != null) {
                hld.getCostMethod().applyFundamentals(quote, true);
            }
            if (hld.getAltCostMethod() != null) {
                hld.getAltCostMethod().applyFundamentals(quote, true);
            }
        }
    }

    @Override
    public AbstractAccount copyTo(SyncedRecord x) {
        // This and the other copy overrides below copy settings only; no holdings or transactions
        // are included.
        return copySettingsTo(x);
    }

    @Override
    public PerformanceMetrics getStats() {
        // The holdings view also serves as the portfolio's stats.
        return getHoldingsView();
    }

    @Override
    public Folder copyFolder(SyncedRecord x) {
        return copySettingsTo(x);
    }

    @Override
    public PortfolioTable getCollection() {
        // Same table as getQuoteSource.
        return getQuoteSource();
    }

    @Override
    public SyncedRecord copyInto(SyncedRecord x) {
        return copySettingsTo(x);
    }

    @Override
    public PropertyAwareRecord createEmpty() {
        // A new portfolio with this one's settings and no holdings.
        return copySettingsOnly();
    }

}
