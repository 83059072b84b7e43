/*
 * Controller for the combined totals page across all portfolios, owning the PortfolioView3 tabs
 * and the data behind them. A PortfolioSummary supplies the per-portfolio rows. A
 * HistoricalHolding merges the entries of every portfolio marked for totals, and its cash is the
 * sum of each included portfolio's cash converted by its exchange rate. That holding feeds a
 * PriceTableModel and a TransactionSearchFilter used for the total chart. Selection handlers push
 * the selection state here, and updateSummary turns the active tab's selection into a chart. save
 * and add defer their UI work to the display thread, and only once the tab controls exist.
 */
package app.ui;

import com.norlanix.base.Money;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class PortfolioView2 extends BaseViewController implements ColumnSet, Target {

	/**
	 * Supplies the application context and the portfolio list that every reload iterates.
	 */
	private FolderTreeModel context;
	/**
	 * Package-private so PortfolioRefreshTask2 and PortfolioSelectTask can reach the tabs from the
	 * UI thread.
	 */
	PortfolioView3 tabs;
	
	private PortfolioSummary dataSource;
	/**
	 * getTotalsSource exposes this only as a PortfolioTreeModel.
	 */
	private PriceTableModel totalsSource;
	/**
	 * Merged holding: loadPortfolio refills its entries, and computeTotals alone rewrites its
	 * cash.
	 */
	private HistoricalHolding portfolio;
	/**
	 * Chart source for the TOTAL row, reset whenever the rows or the merged holding are rebuilt.
	 */
	private TransactionSearchFilter totalRow;
	
	/**
	 * The selection handler sets this only for a single non-cash, non-total row; reloadAll sets it
	 * to the total row.
	 */
	private Security selectedItem;
	
	private SelectionState viewState = SelectionState.EMPTY;
	
	public PortfolioView2(FolderTreeModel context) {
		super(context.getContext());
		
		this.context = context;
		
		// The tabs object exists from construction, but its controls appear only when
		// createControls runs.
		tabs = new PortfolioView3(this);
		
		initialize();
	}
	
	public PortfolioSummary getDataSource() {
		return dataSource;
	}
	
	public PortfolioTreeModel getTotalsSource() {
		return totalsSource;
	}
	
	/**
	 * Order matters here: the holding is loaded before the PriceTableModel and the
	 * TransactionSearchFilter are built from it.
	 */
	private void initialize() {
		dataSource = new PortfolioSummary(context.getContext(), context.getPortfolios(), FontSettings.getCurrency());
						
		portfolio = new HistoricalHolding();
		portfolio.setDataSource(context.getContext());
		loadPortfolio();
		
		totalsSource = new PriceTableModel(portfolio);
		totalsSource.reload();
		
		totalRow = new TransactionSearchFilter(context.getContext(), portfolio);
	}	
	
	/**
	 * Rebuilds the per-portfolio rows and resets the chart filter; the merged holding keeps its
	 * entries until refresh3 runs.
	 */
	public void rebuild() {
		dataSource.init(context.getContext(), context.getPortfolios(), FontSettings.getCurrency());
		totalRow.reset();
	}
	
	/**
	 * Re-merges entries and cash first, then reloads the price model and resets the filter, since
	 * both were built on the merged holding.
	 */
	public void refresh3() {		
		loadPortfolio();
		totalsSource.reload();		
		totalRow.reset();
	}
	
	// combines the holdings of all portfolios that are included in the totals
	private void loadPortfolio() {
		portfolio.applyFundamentals(FontSettings.getCurrency());
		portfolio.clear();
		portfolio.initialize();
		
		// Only portfolios with isIncludeInTotals contribute entries; if none do, the holding stays
		// empty.
		for (PortfolioModel model : context.getPortfolios()) {
			if (model.isIncludeInTotals()) {
				portfolio.addAll(model.getEntries());
			}
		}
		
		computeTotals();
	}
	
	// sums the cash balances, converted by each portfolio's exchange rate
	private void computeTotals() {
		// Cash restarts at zero on each call, so repeated calls never accumulate.
		portfolio.setCash(Money.zero);
		
		for (PortfolioModel model : context.getPortfolios()) {
			// A portfolio adds cash only when it is both in totals and set to include cash.
			if (model.isIncludeInTotals() && model.isIncludeCash()) {
				// For example, 1000 at rate 1.1 adds 1100, and a second portfolio with 500 at rate
				// 1 brings the total to 1600.
				Money money = model.getCash().multiply(model.getExchangeRate());
				portfolio.setCash(portfolio.getCash().add(money));
			}
		}
	}
	
	public PortfolioView3 getTabs() {
		return tabs;
	}

	@Override
	public void createControls(Composite composite) {
		tabs.create(composite);
		// The created flag gates save and add, so they post nothing while the controls are absent.
		tabs.setCreated(true);
	}

	@Override
	public void refresh() {
		// Resets the per-portfolio rows and the holdings view, then switches to the totals tab.
		dataSource.reset();
		
		portfolio.refreshHoldingsView();
		
		tabs.showTotals();		
	}

	@Override
	public void setActive(boolean active) {
		
	}

	@Override
	public void dispose() {
		tabs.dispose();
		// Cleared after dispose, so later save and add calls queue no work.
		tabs.setCreated(false);
	}

	@Override
	public InvestmentType getData() {
		return InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS;
	}

	@Override
	public String getName2() {
		return context.getPortfolioTopLevel().getKey();
	}

	@Override
	public void load() {
		tabs.disposeViews();
	}

	@Override
	public void save() {
		if (tabs.isCreated()) {
			// Posted with asyncExec, so this returns at once and the refresh runs later on the UI
			// thread.
			Display.getDefault().asyncExec(new PortfolioRefreshTask2(this));
		}
	}

	@Override
	public void add(LedgerItem item) {
		if (tabs.isCreated()) {
			// The row is handed to the tabs later on the UI thread, and only while the controls
			// exist.
			Display.getDefault().asyncExec(new PortfolioSelectTask(this, item));
		}
	}

	@Override
	public void clearAll() {

	}

	@Override
	public void sort() {		
		// Focuses the view of the active tab. In TOTALS mode it also selects the first summary row
		// when nothing is selected.
		switch (tabs.getMode()) {
		case TOTALS:
			tabs.createTotalsView().forceFocus();
			
			// select the first row when nothing is selected yet
			PositionSummary[] selectedRows = tabs.getTableView().getSelectedItems();			
			if (selectedRows == null || selectedRows.length == 0) {
				// With no summary rows, the selection stays empty.
				if (dataSource.getRows().size() > 0) {
					tabs.getTableView().selectItem((PositionSummary) dataSource.getRows().get(0));
				}
			}
			
			break;
		case PRICES:
			tabs.createPricesView().forceFocus();
			break;
		case FUNDS:
			tabs.createFundsView().forceFocus();
			break;
		}					
	}

	/**
	 * Recomputes cash only, not the merged entries. It then makes the total row the selected item
	 * and queues that row through add.
	 */
	public void reloadAll() {
		computeTotals();
		
		dataSource.reset();
		
		setSelectedItem(totalsSource.getTotalRow());
				
		portfolio.refreshHoldingsView();
		
		add((LedgerItem) totalsSource.getTotalRow());
	}
	
	public void showTabOne() {
		tabs.showTotals();
		
		updateSummary();
	}
	
	public void showTabTwo() {
		tabs.showPrices();
		
		updateSummary();
	}	
	
	public void showTabThree() {
		tabs.showFunds();
		
		updateSummary();
	}	
	
	/**
	 * Uses the first selected totals row. It returns null when nothing is selected or the row has
	 * no portfolio model, and PortfolioPageController then adds no menu entries.
	 */
	public PortfolioView getSelectedFund() {
		PositionSummary[] selectedRows = tabs.getTableView().getSelectedItems();
		
		if (selectedRows != null && selectedRows.length > 0) {
			PortfolioModel model = selectedRows[0].getItem();
			if (model != null) {
		    	PortfolioView portfolioView = (PortfolioView) AppAccessor.getMainWindowController().getControllerRegistry().getPage(model.getKey());
		    	
		    	return portfolioView;
			}
		}
		
		return null;
	}
	
	public void updateSummary() {
		switch (tabs.getMode()) {
		case TOTALS:
			// In TOTALS, a STANDARD or SUBITEM row charts that portfolio's price updater, and the
			// total row charts the combined filter. Any other row type clears the chart, and with
			// no selection nothing changes.
			PositionSummary[] selectedRows = tabs.getTableView().getSelectedItems();
			
			if (selectedRows != null && selectedRows.length > 0) {
				PositionSummary row = selectedRows[0];
				
				switch (row.getRowType()) {
				case STANDARD:
				case SUBITEM:
			    	PortfolioView portfolioView = (PortfolioView) AppAccessor.getMainWindowController().getController(row.getItem().getKey());					    	
					ChartSettingsPersister.showChart(row.getName(), portfolioView.getPriceUpdater());
					break;
				case TOTAL:
					ChartSettingsPersister.showChart(Messages.get("portfolio.summary.total.total.name"), totalRow);
					break;
				default:
					ChartSettingsPersister.onFolderSelected((ColumnSet) null);
				}
			}						
			break;
		case PRICES:
		case FUNDS:						
			// The prices and funds tabs share the combined view. Only the first item's row type
			// picks the branch, so a STANDARD row selected before a TOTAL row sends both items on.
			Security[] items = tabs.getCombinedView().getSelectedItems();
			
			if (items != null && items.length > 0) {
				Security item = items[0];
				
				switch (item.getRowType()) {
				case STANDARD:
				case SUBITEM:
					ChartSettingsPersister.onItemsSelected(items);
					break;
				case TOTAL:
					ChartSettingsPersister.showChart(Messages.get("portfolio.summary.total.total.name"), totalRow);
					break;
				default:
					// Any other row type, such as CASH, clears the item chart.
					ChartSettingsPersister.onItemsSelected((SymbolItem[]) null);
				}									
			}						
			
			break;
		}		
	}	
	
	public Security getSelectedItem() {
		return selectedItem;
	}
	
	public void setSelectedItem(Security item) {
		this.selectedItem = item;
	}	
	
	@Override
	public SelectionState getColumns() {
		return viewState;
	}
	
	public void setViewState(SelectionState state) {
		this.viewState = state;
	}	
	
	/**
	 * Wraps the single selected item in a one-element array; it returns null, not an empty array,
	 * when none is set.
	 */
	public Security[] getSelectedItems() {		
		if (selectedItem != null) {
			return new Security[]{selectedItem};
		}
		else {
			return null;
		}
	}
	
	/**
	 * The state argument is ignored; updateSummary reads the selection straight from the tabs.
	 */
	public void onViewStateChanged(SelectionState state) {
		updateSummary();
	}
	
	public void exportCsv() {
		// The totals tab exports the summary rows in the table's current sort order, and the other
		// tabs export the combined price list. The totals file name comes from the investment-type
		// description, the other from the localized header.
		if (getTabs().getMode() == PortfolioViewType.TOTALS) {
			TopLevelPortfoliosDialog dialog = new TopLevelPortfoliosDialog(AppAccessor.getShell());
									
			String s = Messages.get("investment.type.toplevelsummary");
			
			dialog.setHeader(s);			
			dialog.setFilePath(ExportUtils.buildExportPath(InvestmentType.getDescription(InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS), ".csv"));							
			
			PortfolioListProvider source = new PortfolioListProvider(this, dataSource.getRows(), tabs.getTableView().getSortedSorter(), new PortfolioColumnFactory4(this));
			
			ExportUtils.exportAsync(InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS, s, source, dialog);
		}
		else {
			CombinedPricesExportDialog dialog = new CombinedPricesExportDialog(AppAccessor.getShell());
						
			String s = Messages.get("investment.type.combinedportfolio");
			
			dialog.setHeader(s);			
			dialog.setFilePath(ExportUtils.buildExportPath(s, ".csv"));							
			
			PriceListProvider source = new PriceListProvider(tabs.getCombinedView(), totalsSource, tabs.getCombinedView().getSortedSorter(), new ColumnFactory(this));
			
			ExportUtils.exportAsync(InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS, s, source, dialog);
		}		
	}
	
	public void exportPdf() {		
		// Follows the same split as exportCsv and adds the configured paper size. The non-totals
		// branch passes the price model's rows instead of the model itself.
		if (getTabs().getMode() == PortfolioViewType.TOTALS) {
			ToplevelPortfoliosPage dialog = new ToplevelPortfoliosPage(AppAccessor.getShell());

			String s = Messages.get("investment.type.toplevelsummary");
			
			dialog.setHeader(s);						
			dialog.setFilePath(ExportUtils.buildExportPath(InvestmentType.getDescription(InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS), ".pdf"));			
			dialog.setPageSize(ExportUtils.getPaperSize());
			
			PortfolioExportTable report = new PortfolioExportTable(this, dataSource.getRows(), tabs.getTableView().getSortedSorter(), new PortfolioColumnFactory4(this), s);
			
			ExportUtils.printAsync(InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS, s, report, dialog);
		}
		else {
			PdfExportDialog3 dialog = new PdfExportDialog3(AppAccessor.getShell());
									
			String s = Messages.get("investment.type.combinedportfolio");

			dialog.setHeader(s);						
			dialog.setFilePath(ExportUtils.buildExportPath(s, ".pdf"));			
			dialog.setPageSize(ExportUtils.getPaperSize());
			
			PortfolioPdfReport report = new PortfolioPdfReport(tabs.getCombinedView(), totalsSource.getRows(), tabs.getCombinedView().getSortedSorter(), new ColumnFactory(this), s);
			
			ExportUtils.printAsync(InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS, s, report, dialog);
		}				
	}	
	
	public void refreshWorkspace() {
		AppAccessor.getMainWindowController().startTreeQuotesAsync();
	}
		
	@Override
	public ControlProvider getView() {
		return getTabs();
	}

	@Override
	public LedgerItem getSelected() {
		// getSelected and getItems expose the same single selection as LedgerItem values.
		return getSelectedItem();
	}

	@Override
	public LedgerItem[] getItems() {		
		return getSelectedItems();
	}
}
