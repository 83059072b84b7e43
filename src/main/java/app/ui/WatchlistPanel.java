/*
 * Controls one watchlist: its LotList2 model (returned typed by scheduleRetry), the
 * WatchlistPanel3 table with a prices view and a fundamentals view, and the inherited live-quote
 * subscriptions. Adding, removing, moving and copying items updates the item store, the model and
 * the subscriptions. Totals are then refreshed, and table work is posted to the SWT display thread
 * through the small Runnable task classes. save, add, load and buildSortedView check that the
 * table is created first. CSV and PDF exports, symbol renames and restoring a saved sort also go
 * through here.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.brirarex.ui.main.MainWindowController;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatchlistPanel extends AbstractQuoteController {

	private static final Logger log2 = LoggerFactory.getLogger(WatchlistPanel.class);
	static final FeedSetting pricesColumnNames = FeedSetting.WL_PRICES_COLUMN_NAMES;
	static final FeedSetting pricesColumnWidths = FeedSetting.WL_PRICES_COLUMN_WIDTHS;
	static final FeedSetting fundamentalsColumnNames = FeedSetting.WL_FUNDAMENTALS_COLUMN_NAMES;
	static final FeedSetting fundamentalsColumnWidths = FeedSetting.WL_FUNDAMENTALS_COLUMN_WIDTHS;
	/**
	 * createControls builds its widgets; the methods that may run earlier check isCreated.
	 */
	WatchlistPanel3 table = new WatchlistPanel3(this);
	Lot currentItem;

	public WatchlistPanel(MainWindowController window, LotList2 model) {
		super(window, model);
	}

	/**
	 * Returns the model typed as LotList2, the type the constructor receives.
	 */
	public LotList2 scheduleRetry() {
		return (LotList2) model;
	}

	/**
	 * Posts WatchlistRefresher to the display thread and returns at once.
	 */
	@Override
	public void save() {
		if (!table.isCreated()) {
			return;
		}
		Display.getDefault().asyncExec(new WatchlistRefresher(this));
	}

	/**
	 * Posts a task that makes item the current item; the task casts it to QuotedItemModel.
	 */
	@Override
	public void add(final LedgerItem item) {
		if (!table.isCreated()) {
			return;
		}
		Display.getDefault().asyncExec(new WatchlistSelectionTask(this, item));
	}

	@Override
	public void sort() {
		// An empty selection over a non-empty list becomes a selection of entry 0; with 5 entries
		// and none selected, the first is selected.
		table.getActiveView().getTable().forceFocus();
		Lot[] items = table.getSelectedItems();
		if (items == null || (items.length == 0 && scheduleRetry().getEntries().size() > 0)) {
			table.setSelectedItems(new Lot[] { (Lot) scheduleRetry().getEntries().get(0) });
		}
	}

	@Override
	public void prepareUi() {
		ChartSettingsPersister.onItemsSelected(getSelectedItems());
	}

	@Override
	public FeedSetting getLiveQuoteKey() {
		return FeedSetting.WL_LIVE_QT_INFO;
	}

	@Override
	public FeedSetting getFundamentalsKey() {
		return FeedSetting.WL_FUNDAMENTALS_QT_INFO;
	}

	public ServiceKey getSortDirectionKey() {
		return ServiceKey.WL_PRICES_SORT_DIRECTION;
	}

	public ServiceKey getSortColumnKey() {
		return ServiceKey.WL_PRICES_SORT_COLUMN;
	}

	@Override
	public void addSearchResult(SymbolSearchResult result) {
		// Sets only symbol, currency, exchange and name, and leaves the symbol check and storage
		// to addItem.
		Lot item = host.getCache().createLot();
		item.setSymbol(result.getSymbol());
		item.setCurrency(result.getCurrency());
		item.setExchange(result.getExchange());
		item.setSymbolName(result.getName());
		addItem(item);
	}

	@Override
	public void refreshTotals() {
		super.refreshTotals();
		window.updateQuotes(model);
	}

	public WatchlistPanel3 getWatchlistView() {
		return table;
	}

	@Override
	public void createControls(Composite parent) {
		// Builds the table, its views and mouse handlers, then restores saved column names and
		// widths for both views. The saved values are cast to String[] and Integer[], so the
		// settings must hold those types. It ends by showing the prices view and activating the
		// table.
		table.build(parent);
		table.createViews();
		table.createMouseHandlers();
		SfsValue pricesColNames = getConfig(pricesColumnNames);
		SfsValue pricesColWidths = getConfig(pricesColumnWidths);
		initQuoteColumns(pricesColNames, pricesColWidths, FeedSetting.WL_PRICES_COLUMN_NAMES, FeedSetting.WL_PRICES_COLUMN_WIDTHS);
		SfsValue fundamentalsColNames = getConfig(fundamentalsColumnNames);
		SfsValue fundamentalsColWidths = getConfig(fundamentalsColumnWidths);
		initQuoteColumns(fundamentalsColNames, fundamentalsColWidths, FeedSetting.WL_FUNDAMENTALS_COLUMN_NAMES, FeedSetting.WL_FUNDAMENTALS_COLUMN_WIDTHS);
		table.restoreColumns((String[]) pricesColNames.getValue(), (Integer[]) pricesColWidths.getValue(), (String[]) fundamentalsColNames.getValue(), (Integer[]) fundamentalsColWidths.getValue());
		table.addColumnListeners();
		table.showPrices();
		table.createContextMenus();
		table.installColumnMenus();
		table.setActive(true);
	}

	@Override
	public void refresh() {
		// Both views read the same entries list; one key listener instance is attached to both
		// tables.
		table.pricesView.setContentProvider(ArrayContentProvider.getInstance());
		table.pricesView.setInput(model.getEntries());
		table.fundamentalsView.setContentProvider(ArrayContentProvider.getInstance());
		table.fundamentalsView.setInput(model.getEntries());
		quoteRetriever.refresh();
		WatchlistKeyListener keyListener = new WatchlistKeyListener(this);
		table.pricesView.getTable().addKeyListener(keyListener);
		table.fundamentalsView.getTable().addKeyListener(keyListener);
	}

	@Override
	public void onHidden() {
		// Column listeners follow the first resize; load applies the saved sort.
		quoteRetriever.onHidden();
		table.addResizeListener();
		table.load();
	}

	@Override
	public void setActive(boolean arg0) {
		// no-op
	}

	@Override
	public void dispose() {
		table.dispose();
		table.setActive(false);
	}

	@Override
	public void changeSymbol(String oldSymbol, String newSymbol) {
		// Runs on a new thread. onSymbolAdded then blocks on syncExec for each affected item.
		new Thread(new SymbolChangeTask2(this, oldSymbol, newSymbol)).start();
	}

	@Override
	public void onSymbolAdded(String oldSymbol, String newSymbol, boolean checkLive) {
		log2.warn("Symbol changed from {} to {}", oldSymbol, newSymbol);
		// Returns the items whose symbol changed, and their live subscription moves from the old
		// symbol to the new one. With checkLive set, syncExec runs each quote update on the
		// display thread and waits for it before the next item.
		List<Lot> itemsToUpdate = scheduleRetry().renameSymbol(oldSymbol, newSymbol);
		// When renameSymbol returns null, subscriptions stay unchanged.
		if (itemsToUpdate == null) {
			return;
		}
		liveResource.removeSymbol(oldSymbol);
		liveResource.addSymbol(newSymbol);
		for (Lot item : itemsToUpdate) {
			if (checkLive) {
				Display.getDefault().syncExec(new LiveQuoteUpdateTask(this, newSymbol, item));
			}
		}
	}

	@Override
	public InvestmentType getData() {
		return InvestmentType.WATCHLIST;
	}

	@Override
	public void load() {
		// Column widths and order are saved before the inherited load, and only when the table
		// exists.
		if (table.isCreated()) {
			table.saveColumnLayout();
		}
		super.load();
	}

	@Override
	public void refresh2() {
		table.showPrices();
	}

	@Override
	public void reset() {
		table.showFundamentals();
	}

	public Lot[] getSelectedItems() {
		return table.getSelectedItems();
	}

	public Lot getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(Lot item) {
		currentItem = item;
	}

	public void updateItemsAsync(Lot[] items) {
		// The change happens later on the display thread. null or an empty array still reaches
		// setSelectedItems but sets no current item.
		Display.getDefault().asyncExec(new WatchlistItemsTask(this, items));
	}

	public void applyUpdate(SelectionState update) {
		table.setSelectionMode(update);
		ChartSettingsPersister.onItemsSelected(getSelectedItems());
		// The menu acts on the folder shown, also when rows dropped on another list change that
		// list's selection.
		AppAccessor.getMainWindowController().updateRow(AppAccessor.getMainWindowController().getMainQuote());
	}

	/**
	 * A missing live quote becomes a placeholder marked invalid. For an invalid symbol the user is
	 * asked, and answer 1 clears the symbol, saves and returns without storing the item; otherwise
	 * the item is stored, subscribed and selected.
	 */
	public void addItem(Lot item) {
		log2.debug("Watchlist: {} - adding item: {}", model.getName4(), item.getSymbol3());
		Quote liveQuote = getLiveQuote(item.getSymbol3());
		if (liveQuote == null) {
			liveQuote = new SimpleLiveQuote();
			((SimpleLiveQuote) liveQuote).setValidSymbol(false);
			((SimpleLiveQuote) liveQuote).setSymbol(item.getSymbol3());
		}
		if (!liveQuote.isValidSymbol()) {
			int answer = QuoteWarnings.askAddSymbol(AppAccessor.getShell(), item.getSymbol3());
			if (answer == 1) {
				item.setSymbol("");
				save();
				return;
			}
		}
		// A currency already on the item is kept; only a missing one comes from the quote, which
		// may be the placeholder.
		if (item.getCurrency() == null) {
			item.setCurrency(liveQuote.getCurrency());
		}
		item.setId2(model.getId());
		item.getStore().insert(item);
		model.add(item);
		refreshModel();
		save();
		liveResource.addSymbol(item.getSymbol3());
		item.setLiveQuote(liveQuote);
		item.setFundamentals(getFundamentals(item.getSymbol3()));
		refreshTotals();
		updateItemsAsync(new Lot[] { item });
	}

	/**
	 * Adds several items at once.
	 */
	public void addItems(Lot[] items) {
		// Bulk variant of addItem with no symbol check and no per-item quote lookup. Items are
		// stored and subscribed one by one, the view is refreshed once, and quotes for the list
		// are requested at the end.
		for (Lot item : items) {
			log2.debug("Watchlist: {} - adding item: {}", model.getName4(), item.getSymbol3());
			item.setId2(model.getId());
			item.getStore().insert(item);
			model.add(item);
			liveResource.addSymbol(item.getSymbol3());
		}
		refreshModel();
		updateItemsAsync(null);
		refreshPending = false;
		initialized = false;
		save();
		requestQuotes();
	}

	/**
	 * With skipExisting, symbols already in the model are skipped and then removed from the
	 * caller's list, which afterwards holds only the added ones: [A, B, C] with B present becomes
	 * [A, C]. Duplicates inside symbols are all added, because the model is checked before any of
	 * them is stored.
	 */
	public void addSymbols(List<String> symbols, boolean skipExisting) {
		List<Lot> newItems = new ArrayList<Lot>();
		List<String> removedSymbols = new ArrayList<String>();
		for (String symbol : symbols) {
			if (model.containsSymbol(symbol) && skipExisting) {
				removedSymbols.add(symbol);
			} else {
				Lot item = host.getCache().createLot();
				item.setSymbol(symbol);
				newItems.add(item);
			}
		}
		addItems((Lot[]) newItems.toArray(new Lot[0]));
		symbols.removeAll(removedSymbols);
		log2.info("Bulk add: {}", ExceptionUtils.join(symbols));

		/*
		 * Enqueue the new symbols to be considered for historical quotes.
		 */
		if ((Boolean) UiUtils.getSavedValue(FeedSetting.PREF_ENSURE_HISTS_IMPORT_SYMS).getValue()) {
			((QuoteEnsurer2) RuntimeSettings.getRuntime(ServiceKey.APP_HISTORICAL_QUOTE_ENSURER)).ensureSymbolsAsync(symbols);
		}
	}

	public boolean containsSymbol(String symbol) {
		return model.containsSymbol(symbol);
	}

	/**
	 * delete also purges each item; confirmRemoveItems passes true, while moves to another list
	 * pass false.
	 */
	public void removeItems(Lot[] items, boolean delete) {
		for (Lot item : items) {
			liveResource.removeSymbol(item.getSymbol3());
			if (delete) {
				item.purge();
			}
			model.remove(item);
		}
		updateItemsAsync(null);
		save();
		refreshTotals();
	}

	public void openItemDialog() {
		Lot[] items = getSelectedItems();
		// Opens only for exactly one selected item.
		if (items == null || items.length != 1) {
			return;
		}
		WatchlistItemDialog dialog = new WatchlistItemDialog(AppAccessor.getShell());
		dialog.setWatchlistItem(items[0]);
		dialog.setWatchlist(this);
		dialog.open();
	}

	public int openSelectionDialog() {
		AddWatchlistItemDialog dialog = new AddWatchlistItemDialog(AppAccessor.getShell());
		dialog.setWatchlistItem(host.getCache().createLot());
		dialog.setWatchlist(this);
		return dialog.open();
	}

	public void confirmRemoveItems() {
		Lot[] items = getSelectedItems();
		// The question lists the symbols joined by a comma and two spaces; only a yes removes and
		// purges them.
		if (items == null || items.length <= 0) {
			return;
		}
		List<String> symbols = new ArrayList<String>();
		for (Lot item : items) {
			symbols.add(item.getSymbol3());
		}
		String message = Messages.getFormatted("watchlist.removeitems.text", new String[] { ExceptionUtils.join(symbols,
				",  ") });
		Boolean answer = MessageDialog.open(MessageDialog.QUESTION, AppAccessor.getShell(),
				Messages.get("watchlist.removeitems.title"), message, SWT.SHEET);
		if (answer) {
			removeItems(items, true);
		}
	}

	/**
	 * The list is reindexed after the subscription moves; alerts are renamed only when
	 * updateAlerts is set.
	 */
	public void renameSymbol(String from, String to, boolean updateAlerts) {
		liveResource.removeSymbol(from);
		liveResource.addSymbol(to);
		scheduleRetry().reindex();
		if (updateAlerts) {
			AppAccessor.getAlertManager().renameSymbol(from, to);
		}
	}

	public void replaceItems(Lot[] items) {
		scheduleRetry().recalculate(items);
		refreshTotals();
		save();
	}

	public TableSorter<?> buildSortedView() {
		// With a created table the live sorter is returned. Otherwise a sorter is rebuilt from the
		// saved column and direction, and null is returned when no column was saved.
		TableSorter initialSorter = null;
		if (table.isCreated()) {
			initialSorter = table.getSorter();
		} else {
			SfsValue colSetting = getConfig(getSortColumnKey());
			if (colSetting.getValue() != null) {
				SfsValue dirSetting = getConfig(getSortDirectionKey());
				WatchlistSorterFactory factory = new WatchlistSorterFactory();
				factory.restore((String) colSetting.getValue(), (String) dirSetting.getValue());
				initialSorter = factory.createColumn(table, null, null, factory.getSortColumn());
				initialSorter.setSortOrder(factory.getSortOrder());
			}
		}
		return initialSorter;
	}

	public void exportCsv() {
		CsvExportDialog4 dialog = new CsvExportDialog4(AppAccessor.getShell());
		String rootName = scheduleRetry().getName4();
		dialog.setHeader(rootName);
		// The header and default path come from the list name; the provider receives the entries
		// and the table's current sorter.
		dialog.setFilePath(ExportUtils.buildExportPath(rootName, ".csv"));
		WatchlistProvider provider = new WatchlistProvider(table, scheduleRetry().getEntries(), table.getSorter(),
				new WatchColumnFactory());
		ExportUtils.exportAsync(InvestmentType.WATCHLIST, scheduleRetry().getName4(), provider, dialog);
	}

	Lot getItemById(long id) {
		return scheduleRetry().findFromEnd(id);
	}

	Lot getItemByKey(long id) {
		return scheduleRetry().findFirst(id);
	}

	Lot putItemById(long id, Lot item) {
		return scheduleRetry().findWith(id, item);
	}

	Lot putItemByKey(long id, Lot item) {
		return scheduleRetry().findAdjacent(id, item);
	}

	public void moveToWatchlist(String destinationName) {
		Lot[] items = getSelectedItems();
		WatchlistPanel destination = AppAccessor.getMainWindowController().getWatchlistPanel(
				destinationName);
		// An unknown destination name leaves both lists unchanged.
		if (destination == null) {
			return;
		}
		removeItems(items, false);
		resetAndAddItems(destination, items);
	}

	/**
	 * The source row is marked deleted. Clearing id (to -1), note, dates and position makes the
	 * destination store each item as a new entry.
	 */
	public static void resetAndAddItems(WatchlistPanel destination, Lot[] items) {
		for (Lot item : items) {
			item.purge();
			item.setId(-1L);
			item.setUuid(null);
			item.setSyncUpdatedAt((Date) null);
			item.setSyncDeletedAt((Date) null);
			item.setSyncPositionUpdatedAt((Date) null);
			item.setPosition(-1);
		}
		destination.addItems(items);
	}

	public void copyToWatchlist(String destinationName) {
		Lot[] items = getSelectedItems();
		WatchlistPanel destination = AppAccessor.getMainWindowController().getWatchlistPanel(
				destinationName);
		if (destination == null) {
			return;
		}
		copyItemsTo(destination, items);
	}

	public static void copyItemsTo(WatchlistPanel destination, Lot[] items) {
		// The destination gets copies, so the selected items stay in this list.
		Lot[] dup = new Lot[items.length];
		for (int i = 0; i < items.length; i++) {
			dup[i] = items[i].copy();
		}
		destination.addItems(dup);
	}

	public void exportPdf() {
		WatchlistExportDialog dialog = new WatchlistExportDialog(AppAccessor.getShell());
		String rootName = scheduleRetry().getName4();
		dialog.setHeader(rootName);
		dialog.setFilePath(ExportUtils.buildExportPath(rootName, ".pdf"));
		dialog.setPageSize(ExportUtils.getPaperSize());
		WatchlistPdfExporter exporter = new WatchlistPdfExporter(table, scheduleRetry().getEntries(),
				table.getSorter(), new WatchColumnFactory(), scheduleRetry().getName4());
		ExportUtils.printAsync(InvestmentType.WATCHLIST, scheduleRetry().getName4(), exporter, dialog);
	}

	/**
	 * These overrides hand the table, the list and the selection to the inherited controller.
	 */
	@Override
	public TableViewPanel getSymbolSource() {
		return getWatchlistView();
	}

	@Override
	public SecurityList2 getModel() {
		return scheduleRetry();
	}

	@Override
	public ControlProvider getView() {
		return getWatchlistView();
	}

	@Override
	public LedgerItem getSelected() {
		return getCurrentItem();
	}

	@Override
	public LedgerItem[] getItems() {
		return getSelectedItems();
	}

}
