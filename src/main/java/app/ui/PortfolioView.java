/*
 * Controller for one portfolio's screen. It owns a dual tree page of prices and fundamentals, a
 * reports side panel, a holdings tree model and a quote provider, all built over the portfolio
 * model it inherits. Buys, edits, deletions, transfers, spin-offs and symbol renames first change
 * the portfolio model, and then refreshViews resets derived state and rebuilds the trees. Widget
 * updates are queued as Display.asyncExec tasks, and most of them are skipped until the table has
 * been created. Transfers and spin-offs write copies into another open PortfolioView and then
 * remove the moved lots here, or record notes for them.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.brirarex.ui.main.MainWindowController;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GUI container for a portfolio.
 */
public class PortfolioView extends AbstractQuoteController {

	private static final Logger LOG = LoggerFactory.getLogger(PortfolioView.class);

	static final FeedSetting pricesColumnNamesKey = FeedSetting.PF_PRICES_COLUMN_NAMES;

	static final FeedSetting pricesColumnWidthsKey = FeedSetting.PF_PRICES_COLUMN_WIDTHS;

	static final FeedSetting fundamentalsColumnNamesKey = FeedSetting.PF_FUNDAMENTALS_COLUMN_NAMES;

	static final FeedSetting fundamentalsColumnWidthsKey = FeedSetting.PF_FUNDAMENTALS_COLUMN_WIDTHS;

	/**
	 * The page object is created with the view, but its widgets exist only after createControls;
	 * table.isCreated guards the calls that need them.
	 */
	PortfolioDualTreePage table = new PortfolioDualTreePage(this);

	PortfolioTreeModel holdings;

	/**
	 * Holds only what setSelectedSecurity stores, which is kept apart from the live tree selection
	 * returned by getSelectedSecurities.
	 */
	Security selectedSecurity;

	/**
	 * Reset on every resetState call, and passed to the chart when the single selected row is the
	 * total row.
	 */
	PortfolioQuoteProvider priceUpdater;

	ReportsPanel sidePanel;

	/**
	 * Create portfolio view
	 */
	public PortfolioView(MainWindowController mainWindow, PortfolioModel portfolio) {
		super(mainWindow, portfolio);

		this.holdings = new PortfolioTreeModel(portfolio);
		this.priceUpdater = new PortfolioQuoteProvider(host, portfolio);
		this.sidePanel = new ReportsPanel(this);

		// resetState uses holdings, priceUpdater and sidePanel, so it must run after all three are
		// assigned.
		resetState();
	}

	public PortfolioModel getPortfolio() {
		return (PortfolioModel) model;
	}

	/**
	 * Refreshes the table and side panel when the table exists
	 */
	@Override
	public void save() {
		// Until createControls has run there are no tree widgets, so the refresh is skipped;
		// asyncExec runs the task later on the UI thread.
		if (table.isCreated()) {
			Display.getDefault().asyncExec(new PortfolioRefreshTask(this));
		}
	}

	/**
	 * Updates the views showing the given item
	 */
	@Override
	public void add(LedgerItem item) {
		if (table.isCreated()) {
			Display.getDefault().asyncExec(new ItemViewUpdateTask(this, item));
		}

		// The registration task is queued even before the table exists, so the main window still
		// learns of each Security item; any other item type is ignored by the task.
		Display.getDefault().asyncExec(new SecurityRegisterTask(this, item));
	}

	/**
	 * Give the focus to the side panel or the table and select the first item
	 * if nothing is selected
	 */
	@Override
	public void sort() {
		// While the empty panel is shown, the side panel takes focus instead of the trees.
		if (table.isEmptyPanelShown()) {
			sidePanel.sort();
		} else {
			table.getActiveTable().getControl().forceFocus();

			Security[] selection = table.getSelectedItems();
			// The first position is selected when the selection is null, or when it is empty and
			// at least one position exists.
			if (selection == null || (selection.length == 0 && getHoldings().getPositions().size() > 0)) {
				table.applySelection(new Security[] { (Security) getHoldings().getPositions().get(0) });
			}
		}
	}

	/**
	 * Updates the chart for the current selection
	 */
	@Override
	public void prepareUi() {
		Security[] selectedItems = getSelectedSecurities();
		// A single selected total row shows the chart for the whole portfolio; any other
		// selection, including none, is passed on to the item chart.
		if (selectedItems != null && selectedItems.length == 1 && selectedItems[0].getRowType() == RowType.TOTAL) {
			ChartSettingsPersister.showChart(getPortfolio().getName4(), priceUpdater);
		} else {
			ChartSettingsPersister.onItemsSelected(selectedItems);
		}
	}

	@Override
	public FeedSetting getLiveQuoteKey() {
		return FeedSetting.PF_LIVE_QT_INFO;
	}

	@Override
	public FeedSetting getFundamentalsKey() {
		return FeedSetting.PF_FUNDAMENTALS_QT_INFO;
	}

	public ServiceKey getPricesSortDirectionKey() {
		return ServiceKey.PF_PRICES_SORT_DIRECTION;
	}

	public ServiceKey getPricesSortColumnKey() {
		return ServiceKey.PF_PRICES_SORT_COLUMN;
	}

	@Override
	public void addSearchResult(SymbolSearchResult match) {
		// The dialog opens on a default buy, filled with the matched symbol and name.
		TransactionModel transaction = createBuyTransaction();
		transaction.setSymbol(match.getSymbol());
		transaction.setSymbolName(match.getName());
		new TransactionDialog(AppAccessor.getShell(), this, transaction, transaction.getType()).open();
	}

	/**
	 * Refreshes the total row and the main window
	 */
	@Override
	public void refreshView() {
		super.refreshView();

		// The total row goes through add, so it is refreshed in the table and side panel like any
		// other item.
		add((LedgerItem) holdings.getTotalRow());
		window.updateQuotes((SecurityList2) getPortfolio());
		window.refreshPortfolio(getPortfolio());
	}

	@Override
	public List<String> getSymbols() {
		return getPortfolio().listCurrencyPairs(FontSettings.getCurrency());
	}

	@Override
	public List<String> getExtraSymbols() {
		List<String> symbols = new ArrayList<String>();

		// The portfolio's own benchmark comes first, followed by the side panel's benchmarks;
		// duplicates are not removed.
		symbols.add(getPortfolio().getBenchmarkSymbol());
		symbols.addAll(getSidePanel().getBenchmarkSymbols());

		return symbols;
	}

	public PortfolioDualTreePage getTable() {
		return table;
	}

	/**
	 * Build the UI controls
	 */
	@Override
	public void createControls(Composite parent) {
		// The order matters: the page is built and its tables created before the columns are set
		// up, the stored layout is restored before load fills the rows, and listeners and menus
		// come after that. The prices table is the one shown first.
		table.build(parent);

		table.initSyncListeners();
		table.createTables();

		// Prices
		SfsValue names1 = getConfig(pricesColumnNamesKey);
		SfsValue widths1 = getConfig(pricesColumnWidthsKey);
		initQuoteColumns(names1, widths1, FeedSetting.PF_PRICES_COLUMN_NAMES, FeedSetting.PF_PRICES_COLUMN_WIDTHS);

		// Fundamentals
		SfsValue names2 = getConfig(fundamentalsColumnNamesKey);
		SfsValue widths2 = getConfig(fundamentalsColumnWidthsKey);
		initQuoteColumns(names2, widths2, FeedSetting.PF_FUNDAMENTALS_COLUMN_NAMES,
				FeedSetting.PF_FUNDAMENTALS_COLUMN_WIDTHS);

		// The stored values are cast to String[] and Integer[], so the configuration must hold
		// arrays of those types for both tables.
		table.restoreColumnLayout((String[]) names1.getValue(), (Integer[]) widths1.getValue(), (String[]) names2.getValue(), (Integer[]) widths2.getValue());

		table.load();
		table.showPricesTable();
		table.addTreeListeners();
		table.createMenus();

		// The side panel is placed inside the page's filter bar, so it can only be created after
		// table.build.
		sidePanel.createControls(table.getFilterBarComposite());
		table.setVisible(true);
	}

	/**
	 * Refresh controls and view
	 */
	@Override
	public void refresh() {
		// Both trees use the same holdings model as content provider and as input.
		table.pricesHost.setContentProvider(holdings);
		table.fundsHost.setContentProvider(holdings);
		table.pricesHost.setInput(holdings);
		table.fundsHost.setInput(holdings);
		quoteRetriever.refresh();

		// A single adapter instance serves both trees.
		PortfolioKeyAdapter keyListener = new PortfolioKeyAdapter(this);
		table.pricesHost.getControl().addKeyListener(keyListener);
		table.fundsHost.getControl().addKeyListener(keyListener);
	}

	/**
	 * Runs after the page is built and refreshed; the column listeners follow the first resize
	 */
	@Override
	public void onHidden() {
		quoteRetriever.onHidden();
		table.addResizeListener();
	}

	@Override
	public void setActive(boolean active) {
		// Nothing
	}

	@Override
	public void dispose() {
		table.dispose();
		table.setVisible(false);

		sidePanel.dispose();
	}

	@Override
	public void changeSymbol(String oldSymbol, String newSymbol) {
		// The rename runs on a new thread. onSymbolAdded then loads quotes through syncExec and
		// queues the final refresh through asyncExec.
		new Thread(new SymbolChangeTask(this, oldSymbol, newSymbol)).start();
	}

	@Override
	public void onSymbolAdded(String oldSymbol, String newSymbol, boolean isNew) {
		LOG.warn("Symbol changed from {} to {}", oldSymbol, newSymbol);

		// The model is renamed even when no holding has the old symbol; only the feed, the holding
		// and the quotes depend on finding one.
		getPortfolio().renameSymbol(oldSymbol, newSymbol);

		Security security = holdings.getPosition(oldSymbol);
		if (security == null) {
			return;
		}

		// The feed subscription moves from the old symbol to the new one before the holding itself
		// is renamed.
		liveResource.removeSymbol(oldSymbol);
		liveResource.addSymbol(newSymbol);

		security.setSymbol(newSymbol);

		if (isNew) {
			// syncExec blocks this background thread until the quote task finishes on the UI
			// thread, so save runs after the new quotes are applied.
			Display.getDefault().syncExec(new QuoteLoadTask(this, newSymbol, security));
		}

		security.save();

		if (isNew) {
			Display.getDefault().asyncExec(new RefreshTask(this));
		}
	}

	/**
	 * Updates the views for the given items.
	 * 
	 * @param items
	 *            The set of items
	 */
	@Override
	protected void processAll(Set items) {
		if (items == null) {
			return;
		}

		// Each security is posted for display, followed by its cost-method item when it has one.
		// An alternate cost method is only registered with the main window. The raw set must hold
		// only Security objects.
		for (Security security : (Set<Security>) items) {
			add((LedgerItem) security);
			if (security.getCostMethod() != null) {
				add((LedgerItem) security.getCostMethod());
			}
			if (security.getAltCostMethod() != null) {
				AppAccessor.getMainWindowController().addSecurity(security.getAltCostMethod());
			}
		}
	}

	@Override
	protected void refreshAfterQuotes() {
		super.refreshAfterQuotes();
		window.reloadSummary();
	}

	@Override
	protected void calculateTotals() {
		getPortfolio().refreshHoldingsView();
		super.calculateTotals();
	}

	@Override
	public InvestmentType getData() {
		return InvestmentType.PORTFOLIO;
	}

	@Override
	public void clearAll() {
		// Column state is saved only while the table exists, and before the state is reset and the
		// inherited clear runs; the side panel reloads afterwards.
		if (table.isCreated()) {
			table.saveColumnState();
		}
		resetState();

		super.clearAll();

		sidePanel.load();

		AppAccessor.getMainWindowController().updateRow(AppAccessor.getMainWindowController().getMainQuote());
	}

	@Override
	public void refresh2() {
		// refresh2 shows the prices tree, reset shows the fundamentals tree and reloadTable shows
		// the empty panel; none of them changes data.
		table.showPricesTable();
	}

	@Override
	public void reset() {
		table.showFundsTable();
	}

	public void reloadTable() {
		table.showEmptyPanel();
	}

	public Security[] getSelectedSecurities() {
		return table.getSelectedItems();
	}

	public Security getSelectedSecurity() {
		return selectedSecurity;
	}

	public void setSelectedSecurity(Security security) {
		this.selectedSecurity = security;
	}

	public PortfolioQuoteProvider getPriceUpdater() {
		return priceUpdater;
	}

	public PortfolioTreeModel getHoldings() {
		return holdings;
	}

	public ReportsPanel getSidePanel() {
		return sidePanel;
	}

	/**
	 * Updates the given securities asynchronously on the UI thread, when the table exists.
	 */
	public void refreshSecurities(Security[] securities) {
		if (table.isCreated()) {
			Display.getDefault().asyncExec(new SetQuotesTask(this, securities));
		}
	}

	/**
	 * After the display mode changes, the chart is updated for the current selection before the
	 * main window row for this portfolio is refreshed.
	 */
	public void applyFilter(SelectionState filter) {
		table.setDisplayMode(filter);
		prepareUi();
		AppAccessor.getMainWindowController().updateRow((PortfolioInfo) getPortfolio());
	}

	/**
	 * Returns the live sorter when the table exists. Otherwise it rebuilds a sorter from the
	 * stored sort column and direction, or returns null when no column was stored, so callers must
	 * handle null.
	 */
	public TableSorter<?> buildChart() {
		TableSorter<?> sorter = null;

		if (table.isCreated()) {
			// Use the table's current sorter
			sorter = table.getSorter();
		} else {
			SfsValue value = getConfig(getPricesSortColumnKey());
			if (value.getValue() != null) {
				SfsValue direction = getConfig(getPricesSortDirectionKey());

				PortfolioColumnFactory colFactory = new PortfolioColumnFactory();
				colFactory.restore((String) value.getValue(), (String) direction.getValue());
				// createColumn receives the table and two null arguments; the sorter it returns
				// then takes the restored sort order.
				sorter = colFactory.createColumn(table, null, null, colFactory.getSortColumn());
				sorter.setSortOrder(colFactory.getSortOrder());
			}
		}

		return sorter;
	}

	public void exportCsv() {
		// Whether the table exists is passed to the dialog as its filtered flag.
		boolean filtered = table.isCreated();
		PortfolioExportDialog exportDialog = new PortfolioExportDialog(AppAccessor.getShell(), filtered);

		String name = getPortfolio().getName4();
		exportDialog.setHeader(name);
		exportDialog.setFilePath(ExportUtils.buildExportPath(name, ".csv"));

		// Rows come from the holdings model and their order from the table's current sorter.
		PortfolioColumnProvider csvProvider = new PortfolioColumnProvider(table, getHoldings(), table.getSorter(),
				new ColumnFactoryImpl(this));
		ExportUtils.exportAsync(InvestmentType.PORTFOLIO, getPortfolio().getName4(), csvProvider, exportDialog);
	}

	public void exportPdf() {
		boolean filtered = table.isCreated();
		PdfExportDialog2 exportDialog = new PdfExportDialog2(AppAccessor.getShell(), filtered);

		String name = getPortfolio().getName4();
		exportDialog.setHeader(name);
		exportDialog.setFilePath(ExportUtils.buildExportPath(name, ".pdf"));
		exportDialog.setPageSize(ExportUtils.getPaperSize());

		// The PDF exporter takes the holdings rows, the current sorter and the portfolio name.
		PortfolioPdfExporter pdfProvider = new PortfolioPdfExporter(table, holdings.getRows(), table.getSorter(),
				new ColumnFactoryImpl(this), getPortfolio().getName4());
		ExportUtils.printAsync(InvestmentType.PORTFOLIO, getPortfolio().getName4(), pdfProvider, exportDialog);
	}

	/**
	 * Selection must contain one or more items, all with the same symbol
	 * (containing TransactionGroup objects is not allowed).
	 * 
	 * @return boolean
	 */
	public boolean allSameSymbol() {
		// For example, two lots of one symbol return true, while a lot together with a
		// TransactionGroup of that symbol returns false, as does an empty selection. The loop
		// starts at index 0, so a group in the first position is also rejected.
		Security[] items = getSelectedSecurities();

		if (items.length < 1) {
			return false;
		}

		String symbol = items[0].getSymbol3();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof TransactionGroup) {
				return false;
			}
			if (!items[i].getSymbol3().equals(symbol)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Factory of the database's records; its builder makes blank transactions.
	 */
	public ModelFactory getTransactionFactory() {
		return AppAccessor.getDbUtil().getCache();
	}

	public TransactionModel createBuyTransaction() {
		// Filled from the portfolio's defaults: its id, shares, costs, cash flag and currency,
		// dated with UiUtils.getLastDate. The caller sets the symbol.
		TransactionModel transaction = host.getCache().createTransactionModel();
		transaction.setFolderId(getPortfolio().getId());
		transaction.setDate(UiUtils.getLastDate());
		transaction.setType(TransactionType2.BUY);
		transaction.setShares(getPortfolio().getDefaultShares());
		transaction.setCosts(getPortfolio().getDefaultCosts());
		transaction.setCashAffected(getPortfolio().isUpdateCash());
		transaction.setCurrency(getPortfolio().getCurrency());
		return transaction;
	}

	public TransactionModel createCashAdjustment(Money oldCash, Money newCash) {
		TransactionModel transaction = host.getCache().createTransactionModel();
		transaction.setFolderId(getPortfolio().getId());

		// For example, old cash 500 and new cash 300 give a diff of 200, a total of 200 and type
		// OTHER_IN. Old 300 and new 500 also give a total of 200, but type OTHER_OUT. Equal
		// amounts give a zero total and OTHER_IN.
		Money diff = oldCash.subtract(newCash);
		transaction.setTotal(diff.abs());
		transaction.setAmount(transaction.getTotal2());

		if (oldCash.greaterOrEqual(newCash)) {
			transaction.setType(TransactionType2.OTHER_IN);
		} else {
			transaction.setType(TransactionType2.OTHER_OUT);
		}
		transaction.setDate(new Date());
		transaction.setCashAffected(true);
		transaction.setComment("Cash adjustment");
		transaction.setSymbol("");
		transaction.setSymbolName("");
		transaction.setCurrency(getPortfolio().getCurrency());

		return transaction;
	}

	public void addTransactions(TransactionModel[] transactions) {
		// When processTransactions returns a security, its symbol is subscribed to the live feed
		// and it receives the current quote and fundamentals before the views are rebuilt.
		Security newSecurity = getPortfolio().processTransactions(transactions);
		if (newSecurity != null) {
			liveResource.addSymbol(newSecurity.getSymbol3());
			newSecurity.applyLiveQuote(LiveQuoteService.lookup(liveResource, newSecurity.getSymbol3()));
			newSecurity.applyFundamentals(LiveQuoteService.lookup(fundamentalsResource, newSecurity.getSymbol3()));
		}
		refreshViews();
		// The quote update is queued after refreshViews, so it reaches the rebuilt table.
		if (newSecurity != null) {
			refreshSecurities(new Security[] { newSecurity });
		}

		LOG.debug("{} - {} items; {} cash", model.getName4(), model.getEntries().size(), getPortfolio().getCash());
	}

	public boolean updateTransaction(TransactionModel original, TransactionModel updated) {
		// When the symbol differs, a dialog is shown first. Cancelling leaves the model untouched
		// and returns false; every other path replaces the transaction and returns true.
		boolean symbolChanged = !original.getSymbol3().equals(updated.getSymbol3());

		// Allow user to cancel the operation
		if (symbolChanged && !changeTransactionSymbolWithDialog(original, updated)) {
			return false;
		}

		Security updatedItem = getPortfolio().replaceTransaction(original, updated);
		refreshViews();
		if (updatedItem != null) {
			refreshSecurities(new Security[] { updatedItem });
		}

		return true;
	}

	public void applyTransactions(TransactionModel[] transactions, Security[] securities, boolean affectCash) {
		getPortfolio().removeTransactions(transactions, securities, affectCash);

		refreshViews();
	}

	public void deleteTransactions(TransactionModel[] transactions) {
		getPortfolio().undoTransactions(transactions);

		refreshViews();
	}

	public void copySecuritiesTo(String toPortfolio, boolean syncCash) {
		Security[] items = getSelectedSecurities();
		if (items.length < 1) {
			return;
		}

		// An empty selection, or a portfolio name with no open view, makes this return without
		// changes.
		PortfolioView otherPortfolio = AppAccessor.getMainWindowController().getPortfolioView(toPortfolio);
		if (otherPortfolio == null) {
			return;
		}

		// Transfer each selected item, expanding transaction groups
		for (int i = 0; i < items.length; i++) {
			Security security = items[i];
			if (security instanceof TransactionGroup) {
				for (Security transaction : ((TransactionGroup) security).getChildren()) {
					// Copying leaves the source lots in place. Cash in the target is affected only
					// when syncCash is set and the copied transaction had its cash flag on.
					transferSecurity(transaction, otherPortfolio, syncCash, false, null, false);
				}
			} else {
				transferSecurity(security, otherPortfolio, syncCash, false, null, false);
			}
		}
		// The target clears its pending state and refreshes once, after all copies have been made.
		otherPortfolio.clearPending();
		otherPortfolio.refreshAll();
	}

	public void transferSecuritiesTo(String toPortfolio, boolean syncCash) {
		Security[] items = getSelectedSecurities();
		if (items.length < 1) {
			return;
		}

		PortfolioView otherPortfolio = AppAccessor.getMainWindowController().getPortfolioView(toPortfolio);
		if (otherPortfolio == null) {
			return;
		}

		// pendingTransactions collects the source transactions that were moved in full, for
		// removal. Transactions moved only in part are cut in place by mergeTransaction.
		List<TransactionModel> pendingTransactions = new ArrayList<TransactionModel>();
		List<Security> pendingSecurities = new ArrayList<Security>();

		// Transfer each selected item, expanding transaction groups
		for (int i = 0; i < items.length; i++) {
			Security security = items[i];
			if (security instanceof TransactionGroup) {
				for (Security transaction : ((TransactionGroup) security).getChildren()) {
					TransactionModel partialHolding = transferSecurity(transaction, otherPortfolio, syncCash, false,
							null, false);
					mergeTransaction(transaction, partialHolding, pendingTransactions, syncCash);
					pendingSecurities.add(transaction);
				}
			} else {
				TransactionModel partialHolding = transferSecurity(security, otherPortfolio, syncCash, false, null,
						false);
				mergeTransaction(security, partialHolding, pendingTransactions, syncCash);
				pendingSecurities.add(security);
			}
		}
		// The target refreshes first. Then this portfolio removes every moved security and every
		// fully moved transaction, with cash following syncCash.
		otherPortfolio.clearPending();
		otherPortfolio.refreshAll();

		// Remove transferred items from this portfolio
		applyTransactions(pendingTransactions.toArray(new TransactionModel[0]), pendingSecurities.toArray(new Security[0]), syncCash);
	}

	public void spinOffSecurities(String toPortfolio, Date spinOffDate, boolean spinOffPricePaid) {
		Security[] items = getSelectedSecurities();
		if (items.length < 1) {
			return;
		}

		PortfolioView otherPortfolio = AppAccessor.getMainWindowController().getPortfolioView(toPortfolio);
		if (otherPortfolio == null) {
			return;
		}

		List<Security> pendingSecurities = new ArrayList<Security>();

		// Transfer each selected item, expanding transaction groups
		for (int i = 0; i < items.length; i++) {
			Security security = items[i];
			if (security instanceof TransactionGroup) {
				for (Security transaction : ((TransactionGroup) security).getChildren()) {
					// A lot with a source transaction enters the target as SHARES_IN on the
					// spin-off date, with zero costs and no effect on the target's cash.
					transferSecurity(transaction, otherPortfolio, false, true, spinOffDate, spinOffPricePaid);
					pendingSecurities.add(transaction);
				}
			} else {
				transferSecurity(security, otherPortfolio, false, true, spinOffDate, spinOffPricePaid);
				pendingSecurities.add(security);
			}
		}
		otherPortfolio.clearPending();
		otherPortfolio.refreshAll();

		// Remove transferred items from this portfolio
		applyTransactions(new TransactionModel[0], pendingSecurities.toArray(new Security[0]), false);

		// Create note at the source transaction
		Map<String, TransactionModel> notes = new HashMap<String, TransactionModel>();
		// One SHARES_OUT note is made per symbol, summing the shares of all moved lots of that
		// symbol; its price, currency, rate and name come from the first lot seen. For example,
		// lots of 10 and 5 shares of one symbol give a single note of 15 shares.
		for (Security security : pendingSecurities) {
			TransactionModel note = notes.get(security.getSymbol3());
			if (note == null) {
				note = host.getCache().createTransactionModel();
				note.setFolderId(getPortfolio().getId());
				note.setPortfolioItemId(-1);
				note.setPortfolioTransactionId(-1);
				note.setSymbol(security.getSymbol3());
				note.setSymbolName(security.getName5());
				note.setDate(spinOffDate);
				note.setType(TransactionType2.SHARES_OUT); // Shares out
				note.setSharePrice(security.getBuyPrice());
				note.setShares(Money.zero); // Calculated later
				note.setRate(Money.zero);
				note.setCurrency(security.getCurrency());
				note.setCosts(Money.zero);
				note.setCashAffected(false);
				// Exchange rate from the original holding
				note.setRate(security.getExchangeRate());
				notes.put(security.getSymbol3(), note);
			}
			note.setShares(note.getShares2().add(security.getShares()));
		}

		// Calculate values and save notes to transaction journal
		for (TransactionModel note : notes.values()) {
			// Amount and total are derived only after all shares have been summed; each note is
			// then added to the transaction index and saved.
			note.setAmount(note.getCostBasis());
			note.setTotal(note.getPositionValue());
			getPortfolio().getTransactionIndex().addTransaction(note);
			note.save();
		}

		// Refresh all views
		refreshAll();
	}

	/**
	 * Adjusts the source transaction after a transfer out: a fully
	 * transferred transaction is collected for removal, otherwise it is
	 * reduced by the transferred amounts.
	 */
	private void mergeTransaction(Security security, TransactionModel transaction,
			List<TransactionModel> transactions, boolean affectCash) {
		// A transaction whose share count equals the transferred count is queued whole. Others are
		// cut by the same costs, fees and shares the target copy received.
		// The holding's shares count the splits since the transaction; the transaction's do not.
		Money shares = security.getShares().divide(security.splitFactors(null).getFirst());
		// Example with a split factor of 1: a transaction of 100 shares whose lot holds 40 is cut
		// to 60 shares, and its costs and fees drop by the lot's values. A lot of 100 queues the
		// transaction whole. With a factor of 2, a lot of 80 counts as 40 transaction shares. A
		// null transaction changes nothing.
		if (transaction != null && !transaction.getShares2().equalTo(shares)) {
			// Reduce by the transferred amounts
			transaction.setCosts(transaction.getCosts2().subtract(security.getMarketValue()));
			transaction.setFees(transaction.getFees().subtract(security.getBookValue2()));
			transaction.setShares(transaction.getShares2().subtract(shares));
			// proceed is the old total minus the total recomputed after the cut; it is credited to
			// cash only when affectCash is set.
			Money proceed = transaction.getTotal2().subtract(transaction.getPositionValue());
			transaction.setTotal(transaction.getPositionValue());
			transaction.setAmount(transaction.getCostBasis());
			transaction.save();

			if (affectCash) {
				getPortfolio().addCashBalance(proceed);
			}
		} else if (transaction != null) {
			transactions.add(transaction);
		}
	}

	private TransactionModel transferSecurity(Security security, PortfolioView target, boolean syncCash,
			boolean isSpinOff, Date spinOffDate, boolean spinOffPrice) {
		// Source transaction of the holding
		TransactionModel partialHolding = security.getTransaction();

		// When the lot has a source transaction, a duplicate carries the lot's shares, costs and
		// fees into the target and is processed there. Otherwise a shell copy of the holding is
		// synced into the target. The return value is the source transaction, or null on the shell
		// path.
		if (partialHolding != null) {
			TransactionModel copy = partialHolding.duplicate();
			copy.setCosts(security.getMarketValue());
			copy.setFees(security.getBookValue2());
			copy.setShares(security.getShares());
			copy.setFolderId(target.getPortfolio().getId());
			copy.setPortfolioItemId(-1);
			copy.setPortfolioTransactionId(-1);

			if (isSpinOff) {
				copy.setDate(spinOffDate);
				copy.setType(TransactionType2.SHARES_IN); // Shares in
				copy.setCosts(Money.zero);
			} else {
				// The shares above count the splits since the transaction: so does the buy price.
				copy.setSharePrice(security.getBuyPrice());
			}
			// With spinOffPrice set, even a spin-off copy takes the lot's buy price, while its
			// costs stay zero.
			if (spinOffPrice) {
				copy.setSharePrice(security.getBuyPrice());
			}

			// Total and amount are recomputed only after shares, costs and price are final.
			copy.setTotal(copy.getPositionValue());
			copy.setAmount(copy.getCostBasis());

			// Affect cash only when syncing cash
			boolean cashAffected = copy.getCashAffected();
			// The cash flag is turned off only while the target processes the copy, so the
			// target's cash moves only with syncCash. The saved copy keeps its own flag.
			copy.setCashAffected(syncCash ? cashAffected : false);

			// Create transaction and sync transaction list
			target.getPortfolio().processTransaction(copy);

			// Restore original settings
			copy.setCashAffected(cashAffected);
			copy.save();
		} else {
			// Create a copy of the holding
			Security newSecurity = security.copyShell();
			// The shell copy is given the target portfolio's id before syncHolding.
			newSecurity.setId2(target.getPortfolio().getId());

			// Synchronize portfolio holding
			target.getPortfolio().syncHolding(newSecurity);
			newSecurity.save();
		}
		return partialHolding;
	}

	public String formatTradeNote(String pattern, TransactionModel transaction, Security lot, Quote quote) {
		return QuoteNames.resolveName(pattern, transaction, lot, this, quote);
	}

	public boolean changeSecuritySymbolWithDialog(TransactionGroup security, String newSymbol, String newName) {
		// Locate suitable shell
		Shell dialogShell = (Shell) RuntimeSettings.getRuntime(ServiceKey.APP_CURRENT_DIALOG_SHELL);
		// A dialog shell stored in the runtime settings is used when present; otherwise the main
		// shell is used.
		if (dialogShell == null) {
			dialogShell = AppAccessor.getShell();
		}

		boolean hasAlert = AppAccessor.getAlertManager().hasAlerts(security.getSymbol3());
		SymbolChangeDialog dialog = new SymbolChangeDialog(dialogShell, security.getSymbol3(), newSymbol, hasAlert);

		// Result 1 renames by symbol through changeSymbolOfSecurity, 2 renames only this group and
		// its transactions, and 3 cancels and returns false. Any other result returns true with no
		// change.
		switch (dialog.open()) {
		case 1:
			changeSymbolOfSecurity(security.getSymbol3(), security.getName5(), newSymbol, newName,
					dialog.isChangeAlerts());
			break;
		case 2:
			changeSecuritySymbol(security, newSymbol, newName, dialog.isChangeAlerts());
			break;
		case 3:
			return false;
		}
		return true;
	}

	public boolean changeTransactionSymbolWithDialog(TransactionModel original, TransactionModel updated) {
		// Locate suitable shell
		Shell dialogShell = (Shell) RuntimeSettings.getRuntime(ServiceKey.APP_CURRENT_DIALOG_SHELL);
		if (dialogShell == null) {
			dialogShell = AppAccessor.getShell();
		}

		boolean hasAlert = AppAccessor.getAlertManager().hasAlerts(updated.getSymbol3());
		// Here updated supplies the old symbol and original the new one, so case 1 renames from
		// updated's symbol to original's, and case 2 passes them in that same order.
		SymbolChangeDialog dialog = new SymbolChangeDialog(dialogShell, updated.getSymbol3(), original.getSymbol3(),
				hasAlert);

		switch (dialog.open()) {
		case 1:
			changeSymbolOfSecurity(updated.getSymbol3(), updated.getName5(), original.getSymbol3(),
					original.getName5(), dialog.isChangeAlerts());
			break;
		case 2:
			changeTransactionSymbol(updated, original, dialog.isChangeAlerts());
			break;
		case 3:
			return false;
		}
		return true;
	}

	protected void changeSecuritySymbol(TransactionGroup security, String newSymbol, String newName,
			boolean changeAlerts) {
		if (security.getName5().equals(newName)) {
			newName = null;
		}

		String oldSymbol = security.getSymbol3();

		security.setProvider(DataProvider.NONE);
		security.setDisplayNameDirect((String) null);
		security.setSymbol(newSymbol);
		security.setSymbolNameDirect(newName);
		security.save();

		// BusyIndicator.showWhile runs the task in the calling thread and returns when it ends, so
		// reindex and the transaction updates below run after the fields are loaded.
		BusyIndicator.showWhile(Display.getDefault(), new LoadFieldsTask(this, security, newSymbol));

		getPortfolio().reindex();

		// All associated transactions
		for (Security tx : security.getChildren()) {
			// Each child's transaction is rewritten with the symbol and name that the child
			// reports after the rename.
			TransactionModel transaction = tx.getTransaction();
			if (transaction != null) {
				transaction.setSymbol(tx.getSymbol3());
				transaction.setSymbolName(tx.getName5());
				transaction.save();
			}
		}

		if (changeAlerts) {
			// Alerts move from the symbol read before the rename.
			AppAccessor.getAlertManager().moveAlerts(oldSymbol, newSymbol);
		}
	}

	public void changeTransactionSymbol(TransactionModel transaction, TransactionModel original, boolean changeAlerts) {
		String newName = original.getName5();
		String oldSymbol = transaction.getSymbol3();
		// transaction supplies the old symbol and original the new symbol and name; an unchanged
		// name becomes null.
		if (transaction.getName5().equals(newName)) {
			newName = null;
		}

		Security security = getPortfolio().findMatchingHolding(transaction);
		if (security != null) {
			security.setProvider(DataProvider.NONE);
			security.setDisplayNameDirect((String) null);
			security.setSymbol(original.getSymbol3());
			security.setSymbolNameDirect(newName);
			security.save();

			// Reload prices for the holding
			BusyIndicator.showWhile(Display.getDefault(), new SecurityPriceUpdateTask(this, security, original));

			getPortfolio().reindex();

			// When the name was unchanged, original takes the holding's name. With no matching
			// holding, it is set to null.
			if (newName == null) {
				newName = security.getName5();
			}
		}
		original.setSymbolName(newName);

		if (changeAlerts) {
			AppAccessor.getAlertManager().moveAlerts(oldSymbol, original.getSymbol3());
		}
	}

	public void changeSymbolOfSecurity(String oldSymbol, String oldName, String newSymbol, String newName,
			boolean changeAlerts) {
		if (oldName == null || oldName.equals(newName)) {
			newName = null;
		}

		List<Security> lots = getPortfolio().findBySymbol(oldSymbol);
		// Only the first lot with the old symbol is renamed directly: its cost-method item when it
		// has one, otherwise the lot itself.
		if (lots != null && lots.size() > 0) {
			Security security = lots.get(0);

			if (security.getCostMethod() != null) {
				security.getCostMethod().setProvider(DataProvider.NONE);
				security.getCostMethod().setDisplayNameDirect((String) null);
				security.getCostMethod().setSymbol(newSymbol);
				security.getCostMethod().setSymbolNameDirect(newName);
				security.getCostMethod().save();

				BusyIndicator.showWhile(Display.getDefault(), new LinkedSecurityUpdateTask(this, security, newSymbol));
			} else {
				security.setProvider(DataProvider.NONE);
				security.setDisplayNameDirect((String) null);
				security.setSymbol(newSymbol);
				security.setSymbolNameDirect(newName);
				security.save();

				BusyIndicator.showWhile(Display.getDefault(), new SecurityUpdateTask(this, security, newSymbol));
			}

			getPortfolio().reindex();

			if (newName == null) {
				newName = security.getName5();
			}
		}

		// The transaction index is renamed even when no lot matched. It then gets newName, which
		// is null when the name was unchanged and no lot was found.
		getPortfolio().getTransactionIndex().renameSymbol(oldSymbol, newSymbol);
		getPortfolio().getTransactionIndex().setSymbol(newSymbol, newName);

		// Alerts move only when the dialog asked for it.
		if (changeAlerts) {
			AppAccessor.getAlertManager().moveAlerts(oldSymbol, newSymbol);
		}
	}

	public void setTransactionAccount(TransactionModel updated, Currency currency, Security security) {
		getPortfolio().changeCurrency(updated, currency);

		refreshViews();
	}

	public void refreshAll() {
		// Views are rebuilt before quotes are requested. The feed takes the symbols an import or a
		// transfer brought in, as addTransactions subscribes a bought one.
		refreshViews();
		resubscribe();
		requestQuotes();
	}

	/**
	 * Common tail of each model change: it resets derived state, queues the table refresh,
	 * refreshes the total row and the main window, then updates the main window's row.
	 */
	private void refreshViews() {
		resetState();
		save();
		refreshView();
		window.updateRow(window.getMainQuote());
	}

	/**
	 * The model is initialized first, then the price updater, side panel and holdings tree are
	 * reset, and invalidate runs last. The constructor, clearAll and refreshViews all call this.
	 */
	private void resetState() {
		model.initialize();
		priceUpdater.reset();
		sidePanel.refreshAll();
		holdings.reload();
		invalidate();
	}

	@Override
	public TableViewPanel getSymbolSource() {
		return getTable();
	}

	@Override
	public SecurityList2 getModel() {
		return getPortfolio();
	}

	@Override
	public ControlProvider getView() {
		return getTable();
	}

	/**
	 * getSelected returns the stored selectedSecurity, while getItems returns the live tree
	 * selection, so the two can differ.
	 */
	@Override
	public LedgerItem getSelected() {
		return getSelectedSecurity();
	}

	@Override
	public LedgerItem[] getItems() {
		return getSelectedSecurities();
	}
}
