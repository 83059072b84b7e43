/*
 * Drives a quoted list view from live and fundamentals feeds. The constructor reads the saved feed
 * choices from the model's preferences, builds a fundamentals resource and connects a live
 * resource that sends quotes to onQuote and holds this controller as its Task. A retrieval cycle
 * runs start, which marks the model as syncing and launches a RefreshThread, then finish, which
 * rechecks alerts and totals, redraws on the display thread when needed, clears the syncing flag
 * and schedules a delayed fundamentals fetch. A price for a date comes from the historical cache
 * first and falls back to the live quote.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteBatchListener;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteResourceInfo;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteResourceProvider;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.LiveQuoteResource;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.brirarex.ui.main.MainWindowController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base controller for a quoted list view. It feeds live quotes and fundamentals into the model and
 * acts as the Task driving a RefreshThread.
 */
public abstract class AbstractQuoteController<E extends QuotedItemModel>
			extends BaseViewController
			implements LiveQuoteListener,Task,ViewerContainer<E>{
  private static final Logger log = LoggerFactory.getLogger(AbstractQuoteController.class);
  protected MainWindowController window;
  protected SecurityList2<E> model;
  protected SelectionState state = SelectionState.EMPTY;
  protected SymbolSearchPage2 quoteRetriever;
  protected ApiConstantsB quoteBook;
  protected LiveQuoteResource liveResource;
  protected FundamentalsQuoteBatchListener fundamentalsResource;
  /**
   * While true, scheduleRetry schedules nothing and refreshIfPending rechecks alerts and totals;
   * clearPending and invalidate set it back to false.
   */
  protected boolean refreshPending = false;
  /**
   * False until the first finish, which then redraws the view; invalidate clears it so the next
   * finish redraws again.
   */
  protected boolean initialized = false;
  /**
   * Null until addError first runs; hasErrors tests only for null, so start resets it at the
   * beginning of each cycle.
   */
  List<HttpException> errors = null;
  RefreshThread retrievalThread;
  
  public AbstractQuoteController(MainWindowController window,SecurityList2<E> model){
    super(window.getHost());
    this.window = window;
    this.model = model;
    this.quoteRetriever = new SymbolSearchPage2(window.getHost(),this);
    this.quoteBook = new ApiConstantsB();
    
    //init:fundamentals
    SfsValue fKey = getConfig(getFundamentalsKey());
    // getConfig reads the model's preferences, so it relies on model being assigned above; the
    // stored value is the string key looked up in the runtime's fundamentals provider.
    FundamentalsQuoteResourceProvider proprovider = (FundamentalsQuoteResourceProvider)RuntimeSettings.getRuntime(ServiceKey.APP_FUNDAMENTALS_QT_INFO_FACTORY);
    FundamentalsQuoteResourceInfo fundamentalsInfo = proprovider.get((String) fKey.getValue());
    fundamentalsResource = fundamentalsInfo.getResourceFactory().createResource();

    SfsValue lKey = getConfig(getLiveQuoteKey());
    StreamingLiveQuoteResourceInfoImpl lprovider = (StreamingLiveQuoteResourceInfoImpl)RuntimeSettings.getRuntime(ServiceKey.APP_LIVE_QT_INFO_FACTORY);
    // connectLive builds the live resource, writes the chosen info's class name back under the
    // live key and subscribes the model's symbols.
    connectLive(lprovider.get((String)lKey.getValue()));
  
  }
  
  public MainWindowController getWindow(){
    return window;
  }
  
  public SecurityList2<E> getModel(){
    return model;
  }
  
  abstract public void prepareUi();
  
  abstract public FeedSetting getLiveQuoteKey(); 

  abstract public FeedSetting getFundamentalsKey();
  
  
  public abstract void addSearchResult(SymbolSearchResult rec);

  /**
   * Moves the change of oldSymbol to newSymbol off the UI thread.
   */
  public abstract void changeSymbol(String oldSymbol,String newSymbol);

  // ----------------------------------------------------------//
  // NAME : refreshTotals //
  // TYPE : method //
  // -----------------------------------------------------------//
  public void refreshTotals() {
    model.flush();
  }

  public void refreshModel() {
    model.renumber();
  }
  
  public List<String> getSymbols(){
    return model.getSymbols();
  }
  
  public List<String> getExtraSymbols(){
    // Returns null rather than an empty list, so callers must check for null.
    return null;
  }
  
  public abstract TableViewPanel getSymbolSource();
  
  public String getName3(){
    return model.getName4();
  }

  @Override
  public String getName2(){
    return model.getKey();
  }
  
  public void refreshView(){
    // Called by clearAll after the model is reloaded: totals are recomputed before save runs.
    refreshTotals();
    save();
  }
  
  public void refreshIfPending(){
    if(refreshPending){
      updateAlerts();
      refreshTotals();
    }
  }
  
  @Override
  public void requestQuotes(){
    // Fetches every symbol the live resource is subscribed to, with this controller receiving the
    // quotes; liveResource must already be connected.
    liveResource.retrieve(liveResource.getSymbols(), this);
  }

  @Override
  public SelectionState getColumns() {
    return state;
  }

  public void setState(SelectionState c) {
    state = c;
  }

  public <P> SfsValue<P> getConfig(Enum<? extends WidgetKey> key){
    return PrefUtil.getPrefWrapperSecondary(model,key);
  }
  
  public <P> void setConfig(Enum<? extends WidgetKey> key,P v){
    PrefUtil.setPrefWrapped(model,key,v);
  }
  
  public <P> int removeConfig(Enum<? extends WidgetKey> key) {
  	return PrefUtil.removePref(model, key);
  }
  
  @SuppressWarnings("unchecked")
  protected void initQuoteColumns(SfsValue<String[]> showKey,
                                  SfsValue<Integer[]> orderKey,
                                  FeedSetting liveKey,
                                  FeedSetting fundamentalsKey) {
    ColumnSettings.loadColumnSettings(model,getData(), showKey, orderKey,
        liveKey, fundamentalsKey);
  }
  
  public LiveQuoteResource createLiveResource(StreamingLiveQuoteResourceInfo info){
    // Builds the resource from the info's factory, enriches the info's default config for this
    // model and attaches the runtime's connection listener; it neither subscribes nor starts the
    // resource.
    LiveQuoteResource resource = info.getResourceFactory().createResource();
    ResourceConfig cfg = QuoteResourceConfig.enrich(info,info.getDefaultResourceConfig(),model);
    QuoteConnListener listener = (QuoteConnListener)RuntimeSettings.getRuntime(ServiceKey.APP_QUOTE_CONN_LISTENER);
    resource.setConfig(cfg);
    resource.addListener(listener);
    return resource;
  }

  public void connectLive(StreamingLiveQuoteResourceInfo streamingLiveQuoteInfo){
    if(liveResource != null){
      // The old resource is stopped and reset before the new one is built; a failed stop is only
      // logged, so reset still runs.
      stopLiveResource();
      liveResource.reset();
    }
    
    LiveQuoteResource resource = createLiveResource(streamingLiveQuoteInfo);
    // Stores the info's class name under the live key so the choice is kept in the model's
    // preferences.
    setConfig(getLiveQuoteKey(),streamingLiveQuoteInfo.getClass().getName());
    liveResource = resource;
    // Quotes from this resource arrive in onQuote, and this controller serves as its retrieval
    // Task.
    liveResource.addQuoteListener((LiveQuoteListener)this);
    liveResource.setRetrievalTask((Task)this);
    liveResource.subscribe(getSymbols());
  }
  
  public void startLiveResource(){
    if(liveResource == null)
      return;
    
    try{
      // Whatever start returns, the method goes on, and an HttpException is only logged.
      if(liveResource.start()){
        //we'll start anyways...
      }
    } catch(HttpException ex){
      log.info("Exception starting liveResource in {}; {}",getModel()
                    .getName4(),ex.getMessage());
    }
  }
  
  public void stopLiveResource(){
    if(liveResource != null){
      try{
        liveResource.stop();
      } catch(HttpException ex){
        log.info("Exception stopping liveResource in {}; {}",getModel()
                      .getName4(),ex.getMessage());
      }
    }
  }
  
  public void ensureHistoricalImport(){
    // A global saved preference decides whether historical quotes for the model's symbols are
    // ensured asynchronously.
    Boolean autoImport = (Boolean)UiUtils.getSavedValue(FeedSetting.PREF_ENSURE_HISTS_IMPORT_SYMS).getValue();
    if(autoImport)
      ((QuoteEnsurer2)RuntimeSettings.getRuntime(ServiceKey.APP_HISTORICAL_QUOTE_ENSURER)).ensureSymbolsAsync(getSymbols());
  }
  
  public void updateAlerts(){
    AlertManager manager = AppAccessor.getAlertManager();
    for(QuotedItemModel plip:model.getEntries()){     
      if(plip.hasAlerts())
        manager.checkAlerts(plip);
    }
  }
  
  public Quote getLiveQuote(String symbol,boolean displayError) {
    Quote lastQuote = null;
    try{
      // On an HttpException the quote stays null; the error dialog appears only when displayError
      // is true, which resolvePrice turns off.
      lastQuote = LiveQuoteService.fetchLiveQuote(liveResource,symbol,displayError);
    } catch(HttpException ex){
      if(displayError)
        QuoteWarnings.showQuoteError(AppAccessor.getShell(),model.getName4(),
                                      ex);
    }
    
    return lastQuote;
  }
  
  public Quote getLiveQuote(String symbol) {
    return getLiveQuote(symbol,true);
  }  
  
  protected FundamentalsQuote getFundamentals(String symbol){
    return LiveQuoteService.fetchFundamentals(fundamentalsResource,symbol);
  }
  
  public HistoricalQuote getHistoricalQuote(String symbol,Date chosenDate) {
    if(DateUtil.isNull(chosenDate)){
      return null;
    } else {
      HistoricalQuote fetchQuote = QuoteCache.fetchQuote(symbol,chosenDate,
                                                          getHost(),false);
      if(fetchQuote != null){
        return fetchQuote;
      } else { // purge the cached quotes for the symbol and try again
        try{
          // Purge then ensure reloads the symbol's history before the single retry; an
          // HttpException here yields null instead of propagating.
          AppAccessor.getHistoricalQuoteManager().purge(symbol);
          AppAccessor.getHistoricalQuoteManager().ensure(symbol);
          fetchQuote = QuoteCache.fetchQuote(symbol,chosenDate,
                                                              getHost(),false);
          if(fetchQuote == null)
            return null;
          return fetchQuote;
        } catch(HttpException ex){
          return null;
        }
      }
    }
  }

  public Money getPrice(String symbol, Date targetDate) {
    // A price that cannot be found comes back as Money.zero.
    return resolvePrice(symbol, targetDate, Money.zero);
  }

  public Money getPriceBetween(Currency curIn, Currency curOut, Date targetDate) {
    // A missing conversion rate comes back as Money.one rather than zero.
    return resolvePrice(CurrencyPairs.currencyPair(curIn, curOut), targetDate,
        Money.one);
  }

  /**
   * Tries the historical close for a non-null date, then the live quote. Example: a date with a
   * cached close returns that close; a null date, or one without history, uses the live last price
   * if that quote is valid, else invalidRate.
   */
  protected Money resolvePrice(String key, Date targetDate, Money invalidRate) {
    boolean isCurrentDate = false;
    if(DateUtil.isNull(targetDate)){
      isCurrentDate = true;
    } else {
      HistoricalQuote historical = getHistoricalQuote(key, targetDate);
      if(historical != null){
        return new Money(Double.valueOf(historical.getClose()));
      } else {
        // quote could not be retrieved for the current symbol...will attempt
        // to supplement with current...
        isCurrentDate = true;
      }
    }
    if(isCurrentDate){
      Quote lastQuote = getLiveQuote(key, false);
      if(lastQuote != null && lastQuote.isValid()){
        // only working with valid quotes
        return lastQuote.getLastPrice();
      }
    }
    return invalidRate;
  }

  public List<QuoteInfo> getHistory(String key, Date from, Date to) {
    // When no dividends are stored, getHistoricalQuote at from may purge and reload the symbol,
    // and the store is queried once more; if still empty, the collector's empty list is returned.
    ActionsCollector collector = new ActionsCollector();
    List<? extends QuoteInfo> existing = getHost().getDividendDao().findBySymbol(key);
    if(existing.size() == 0){
      getHistoricalQuote(key,from);
      existing = getHost().getDividendDao().findBySymbol(key);
      if(existing.size() == 0)
        return collector.getDividends();
    }
    collector.getDividends().addAll(existing);
    return collector.getDividends();
  }
  
  public void resubscribe() {
    liveResource.reset();
    liveResource.subscribe(getSymbols());
  }
  
  public void clearPending(){
    refreshPending = false;
  }

  /**
   * Makes the next finished quote retrieval redraw the view, as the first one does.
   */
  public void invalidate(){
    refreshPending = false;
    initialized = false;
  }

  /**
   * Nothing is kept here; subclasses store their table settings.
   */
  @Override
  public void load(){
  }

  /**
   * Recomputes the totals and redraws the view after the model was reloaded.
   */
  @Override
  public void clearAll(){
    refreshView();
  }
  
  private void scheduleRetry(){
    // Schedules QuoteRetryTask with a delay of 5000 unless a refresh is pending or continuous
    // sorting is on; the task checks continuous sorting again when it runs.
    if(!refreshPending && !AppAccessor.isContinuousSorting())
      UiUtils.runLater(new QuoteRetryTask(this),5000);
  }
  
  public abstract void onSymbolAdded(String symbol,String exchange,boolean replace);
  
  @Override
	public void onQuote(Quote value) {
    // The model applies the quote and fills symbols and exchanges with the entries it added; each
    // is reported to onSymbolAdded without replacing, then every modified entry goes to add.
    LiveQuoteService.cacheQuote(value);
    List<String> exchanges = new ArrayList<String>();
    List<String> symbols = new ArrayList<String>();
    Set<E> modified = getModel().
            updateFromLiveQuote(value,FontSettings.getCurrency(),symbols,exchanges);
    
    // The two lists are read at the same index, so the model must fill them in pairs.
    for(int i=0;i<symbols.size();i++){
      onSymbolAdded(symbols.get(i),exchanges.get(i),false);
    }
    
    processAll(modified);
  }

  @SuppressWarnings("unchecked")
  protected void processAll(Set<E> modified) {
    if(modified == null) return;
    for(E val:modified){
      add(val);
    }
  }

  
  @Override
  public String getName() {
    // Investment type code plus model name, for example "PF" and "Tech" give "PF-Tech".
    return getData().getCode()+"-"+getModel().getName4();
  }
  

  @Override
  public void start() {
    // Clears errors from the last cycle, stops any earlier thread, then under this object's lock
    // marks the model as syncing and starts a new RefreshThread; finish undoes both under the same
    // lock.
    errors = null;
    if(retrievalThread != null){
      retrievalThread.stopRefreshing();
    }
    synchronized(this){
    	model.setSyncing(true);
      retrievalThread = new RefreshThread(this);
      retrievalThread.start();
    }
  }

  @Override
  public void finish() {
    // Errors in totals are logged and swallowed by calculateTotals, so the cycle always reaches
    // the steps that clear syncing.
    calculateTotals();
    // is initialization or continuous data refresh
    if(!initialized || AppAccessor.isContinuousSortingEnabled()){
      // The view is redrawn on the first finished cycle, or on every cycle while continuous
      // sorting is enabled; syncExec waits until RefreshTask5 has run on the display thread.
      initialized = true;
      Display.getDefault().syncExec(new RefreshTask5(this));
    }
    synchronized(this){
    	model.setSyncing(false);
      // retrievalThread must be set here, so finish relies on start having run for this cycle.
      retrievalThread.stopRefreshing();
    }
    model.refreshAll();
    scheduleRetry();
    log.debug("quoteRetrievalEnd - {}",getName());
  }

  protected void calculateTotals() {
    // Catching Throwable keeps any failure from stopping finish before it clears the syncing flag.
    try{
      updateAlerts();
      refreshTotals();
    } catch(Throwable ex){
      log.error("Problem calculating totals at end of quoteRetrieval.",ex);
    }
  }
  
  protected void refreshAfterQuotes(){
    save();
  }

  @Override
  public void addError(HttpException symbol) {
    // The list is created on the first error, so hasErrors turns true only once an error is added.
    if(errors == null)
      errors = new ArrayList<HttpException>();
    errors.add(symbol);
    log.debug("QE:",symbol);
  }

  @Override
  public boolean hasErrors() {
    return errors != null;
  }
  
  public RefreshThread getRetrievalThread(){
    return retrievalThread;
  }

  @Override
  public ControlProvider getView(){
    return getSymbolSource();
  }
}
