/*
 * Builds and drives the transactions report table. build creates a virtual JFace table whose
 * columns, sorters, editors and widths come from stored settings. refresh installs a
 * TransactionFilter over the portfolio's transaction index as content, and later calls feed it the
 * controller's period, type, symbol and totals choices. Sort and column changes are written back
 * to settings, while copy, move and export act on the selected or filtered rows. build must run
 * before refresh, and refresh before refreshData, onActivate or clearData, since those use
 * tableView and dataModel.
 */
package app.ui;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TransactionsPanel extends SortableTableBase implements ReportController2, SortConfig, Target {

	/**
	 * Owning reports panel; it supplies the settings through getSettings and the session that
	 * getPortfolio returns.
	 */
	ReportsPanel app;
	/**
	 * Holds the period and filter choices; the constructor registers this panel as its model.
	 */
	TransactionReport controller;

	Composite composite;
	SortableTable tableView;
	TransactionSelectionListener tableListener;
	Table table;

	/**
	 * Null until refresh creates it; refreshData and onActivate rebuild it in place.
	 */
	TransactionFilter dataModel;
	/**
	 * Starts EMPTY. It is passed to controller.updateMenuState at the end of build and returned by
	 * getColumns.
	 */
	SelectionState transactionFilter = SelectionState.EMPTY;

	/**
	 * Set from outside through setFocusedTransaction and returned by getSelected as the single
	 * current item.
	 */
	TransactionModel focusedTransaction;

 	/**
 	 * Context-menu builder, given this panel as model in build.
 	 */
 	TransactionReportBuilder contextMenuManager;

	/////////////////////////////////////////////////////////////
	public TransactionsPanel(ReportsPanel app, TransactionReport controller) {
		this.app = app;
		this.controller = controller;
		this.controller.setModel(this);
	}

	public Composite getComposite() {
		return composite;
	}
	public ReportType getType() {
		return ReportType.TRANSACTIONS;
	}
	public TransactionReport getController() {
		return controller;
	}

	/////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	public void build(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(Layouts.createTightLayout());
		composite.setLayoutData(Layouts.createFullFillGridData());

		// VIRTUAL creates rows as they are shown. MULTI with FULL_SELECTION lets several whole
		// rows be selected.
		table = new Table(composite, SWT.MULTI | SWT.FULL_SELECTION | SWT.VIRTUAL);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(Layouts.createFullFillGridData());

		tableView = new SortableTable(table);
		// One listener serves both selection and mouse events on the table.
		tableListener = new TransactionSelectionListener(this, tableView);
		table.addSelectionListener(tableListener);
		table.addMouseListener(tableListener);

		SfsValue currTableColumns = PrefUtil.getPrefWrapperSecondary(app.getSettings(), FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES);
		SfsValue currColumnWidths = PrefUtil.getPrefWrapperSecondary(app.getSettings(), FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS);
		ColumnSettings.loadColumnSettings(app.getSettings(), app.getData(), currTableColumns, currColumnWidths,
				FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES, FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS);
		// Names decide which columns exist and in what order; widths are matched to names by
		// index.
		final String[] columnNames = (String[]) currTableColumns.getValue();
		final Integer[] columnWidths = (Integer[]) currColumnWidths.getValue();

		TransactionColumnFactory2 factory = new TransactionColumnFactory2();
		factory.setColumnConfig(app.getSettings());
		TransactionComparatorFactory comparatorFactory = new TransactionComparatorFactory();
		TransactionColumnFactory editorFactory = new TransactionColumnFactory();

		SfsValue sortColumn = PrefUtil.getPrefWrapperSecondary(app.getSettings(), ServiceKey.RP_TRANS_SORT_COLUMN);
		SfsValue sortDirection = PrefUtil.getPrefWrapperSecondary(app.getSettings(), ServiceKey.RP_TRANS_SORT_DIRECTION);
		// The stored sort column and direction are restored into the comparator factory before any
		// column gets its sorter.
		comparatorFactory.restore((String) sortColumn.getValue(), (String) sortDirection.getValue());

		// Each recognised name becomes one column with label, sorter and editor; unknown names are
		// skipped. Widths go by the name index i, so a skipped name still uses up its width slot.
		// With 8 names and 6 widths, the 7th and 8th columns keep the default width.
		for (int i=0; i < columnNames.length; i++) {
			StockField key = StockField.parseOrNull(columnNames[i]);
			if (key == null) continue;
			TableViewerColumn column = factory.applyLabel(tableView, key);
			comparatorFactory.applySorter(this, tableView, column, key);
			editorFactory.applyEditor(this, tableView, column, key);
			if (columnWidths != null && i < columnWidths.length) // stored widths may not cover newly added columns
				column.getColumn().setWidth(columnWidths[i]);
		}

    	// Every portfolio in the quote set; the columns action works over this list.
    	List itemList = AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();

 		TransactionColumnsAction columnsAction = new TransactionColumnsAction(this, app.getSettings(), itemList);
		TransactionColumnsSelectListener columnsListener = new TransactionColumnsSelectListener(this, columnsAction);

		contextMenuManager = new TransactionReportBuilder();
		contextMenuManager.setModel(this);
		// Popup menu on the table's shell, handed to addColumnMenu along with the column chooser
		// listener and the packer.
		Menu selectionMenu = new Menu(tableView.getTable().getShell(), SWT.POP_UP);

		TableColumnsPacker columnsPacker = new TableColumnsPacker(tableView.getTable());
		addColumnMenu(tableView, contextMenuManager, selectionMenu, columnsListener, columnsPacker);

		// The initial menu state uses the EMPTY filter.
		controller.updateMenuState(transactionFilter);
	}


	/////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	public void refresh() {
		// Each call replaces the filter with a new one over the current transaction index. The
		// filter is rebuilt before it becomes the viewer's content provider and input.
		dataModel = new TransactionFilter(app.getSettings().getTransactionIndex());
		dataModel.rebuild();

		tableView.setContentProvider(dataModel);
		tableView.setInput(dataModel);
		tableView.getTable().addKeyListener(new TransactionKeyListener(this));
	}

	/////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	public void load() {
		// Restores the stored sort indicator on the table and saves column widths on resize under
		// the transaction keys. Both happen before the base load.
		SfsValue sortColumn = PrefUtil.getPrefWrapperSecondary(app.getSettings(), ServiceKey.RP_TRANS_SORT_COLUMN);
		SfsValue sortDirection = PrefUtil.getPrefWrapperSecondary(app.getSettings(), ServiceKey.RP_TRANS_SORT_DIRECTION);
		restoreTableSort(this.table, (String) sortColumn.getValue(), (String) sortDirection.getValue());

		addTableResizeListener(table, FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES, FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS);
		UiUtils.getPlatformManager().setTableFont(table, FontSettings.getZero());
		super.load();
    }

	/////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
    public void dispose() {
		// Disposing the composite also disposes the table and the columns inside it.
		composite.dispose();
	}

	/////////////////////////////////////////////////////////////
	public void refreshData() {
		// Copies the controller's current choices into the filter, rebuilds the rows, redraws the
		// viewer and then drops the listener's selection.
		dataModel.setDateRange(controller.getSelectedPeriod());
		dataModel.setTypeFilter(controller.getTypeFilter());
		dataModel.setSymbolFilter(controller.getSymbolFilter());
		dataModel.setIncludeTotals(controller.isShowTotals());
		dataModel.rebuild();

		tableView.refresh();
		tableListener.clearSelection();
	}
	/////////////////////////////////////////////////////////////
	public void reload() {
		UiUtils.getPlatformManager().setTableFont(table, FontSettings.getZero());
		tableView.refresh();
	}


	/////////////////////////////////////////////////////////////
	public void clearData() {
		dataModel.clearRows();
	}

  	/////////////////////////////////////////////////////////////
  	public void onActivate() {
		// Does nothing before build. Data is rebuilt at once, but the viewer refresh is queued
		// with asyncExec to run on the display thread after the current event.
		if (tableView == null) return;

		dataModel.rebuild();
    	Display.getDefault().asyncExec(new TransactionsRefreshRunnable(this));
	}

	/////////////////////////////////////////////////////////////
	public void selectItemAsync(LedgerItem transaction) {
		// Queues a redraw of the given item's row on the display thread; it does nothing before
		// build.
		if (tableView == null) return;
    	Display.getDefault().asyncExec(new TransactionSelectRunnable(this, transaction));
    }

	/////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	public void onDeactivate() {
		// Moves focus to the table and selects the first row when nothing is selected and a first
		// row exists. A null selection array selects row 0 without checking for a row.
		tableView.getTable().forceFocus();
		TransactionModel[] transactions = getSelectedTransactions();
		if (transactions == null || (transactions.length == 0 && tableView.getElementAt(0) != null))
			tableView.getTable().setSelection(0);
	}

	/////////////////////////////////////////////////////////////
	public ReportsPanel getApp() {
		return app;
	}
	/////////////////////////////////////////////////////////////
	public PortfolioView getPortfolio() {
		// Editors and delete or move code reach the portfolio through this session, for example
		// through updateTransaction or getPortfolio().getTransactionIndex().
		return app.getSession();
	}
	/////////////////////////////////////////////////////////////
	public Control getControl() {
		return getComposite();
	}


  	@Override
  	protected boolean isInHeader(int x, int y, ColumnViewer column) {
  		// The header hit-test always uses this panel's table, whatever column is passed.
  		return isInTableHeader(x, y, this.table);
	}
  	@Override
  	@SuppressWarnings("unchecked")
  	protected void applySortState(String[] names, Integer[] widths,
			Enum<? extends WidgetKey> sortColumn, Enum<? extends WidgetKey> sortDirection) {
  		// Column names, widths and the sort choice go to stored settings in one call.
  		ColumnSettings.saveColumnSettings(app.getSettings(), names, widths, sortColumn, sortDirection);
  	}

	/////////////////////////////////////////////////////////////
	public void setSortColumn2(ViewerColumn column) {
		// Null clears the header's sort indicator; otherwise the column must be a
		// TableViewerColumn.
		if (column == null)
			table.setSortColumn(null);
		else {
			TableViewerColumn ci = (TableViewerColumn) column;
			table.setSortColumn(ci.getColumn());
		}
	}
	public void setFilter(ViewerComparator filter) {
		// Installs the comparator that orders the viewer's rows.
		tableView.setComparator(filter);
	}
	public void setSortOrder(SortOrder sortOrder) {
		// The SortOrder's style sets the table's sort-direction arrow.
		table.setSortDirection(sortOrder.getStyle());
	}
	@SuppressWarnings("unchecked")
	public void sortBy(StockField column, SortOrder order) {
		// Stores the sort as enum constant names, which build and load read back. A null column
		// removes both keys, so no sort is restored next time.
		if (column != null) {
			PrefUtil.setPrefWrapped(app.getSettings(), ServiceKey.RP_TRANS_SORT_COLUMN, column.name());
			PrefUtil.setPrefWrapped(app.getSettings(), ServiceKey.RP_TRANS_SORT_DIRECTION, order.name());
		} else {
			PrefUtil.removePref(app.getSettings(), ServiceKey.RP_TRANS_SORT_COLUMN);
			PrefUtil.removePref(app.getSettings(), ServiceKey.RP_TRANS_SORT_DIRECTION);
		}
	}
	public SelectionState getColumns() {
		return transactionFilter;
	}
	public void setTransactionFilter(SelectionState transactionFilter) {
		this.transactionFilter = transactionFilter;
	}
	public TransactionModel[] getSelectedTransactions() {
		// Maps each selected TableItem to the TransactionModel stored as its data. Nothing
		// selected gives an empty array; the result is null only if the table returns no array.
		TableItem[] selected = tableView.getTable().getSelection();
		TransactionModel[] result = null;
		if (selected != null) {
			result = new TransactionModel[selected.length];
			for(int i = 0; i < selected.length; i++)
				result[i] = (TransactionModel) selected[i].getData();
		}
		return result;
	}
	public TransactionModel getFocusedTransaction() {
		return focusedTransaction;
	}
	public void setFocusedTransaction(TransactionModel focusedTransaction) {
		this.focusedTransaction = focusedTransaction;
	}
	public void applyFilter(SelectionState filter) {
		// Updates the controller's menu state for the filter and hands the current selection to
		// ChartSettingsPersister.
		controller.updateMenuState(filter);
        ChartSettingsPersister.onSymbolsSelected(getSelectedTransactions());
	}
	//////////////////////////////////////////////////////////
	public TableSorter<LedgerItem> getSorter() {
		// Returns the sorter stored under the "sorter" key of the current sort column. It is null
		// before build or when no column is sorted.
		if (table == null) return null;
		TableColumn column = table.getSortColumn();
		if (column != null) {
			return (TableSorter<LedgerItem>) column.getData("sorter");
		}
		return null;
	}
	/////////////////////////////////////////////////////////////
	public void exportCsv() {
		// Header and file path come from the portfolio name. The exported rows are the filter's
		// current filtered rows with the current sorter, and the columns come from a fresh factory
		// configured from settings.
		TransactionsExportDialog dialog = new TransactionsExportDialog(AppAccessor.getShell());
		String portfolioName = app.getSettings().getName4();
		dialog.setHeader(portfolioName);
		dialog.setFilePath(ExportUtils.buildExportPath(portfolioName, ".csv"));

		TransactionColumnFactory2 factory = new TransactionColumnFactory2();
		factory.setColumnConfig(app.getSettings());
		TransactionsTable table = new TransactionsTable(this, dataModel.getFilteredRows(), getSorter(), factory);
		ExportUtils.exportAsync(InvestmentType.TRANSACTIONS, app.getSettings().getName4(), table, dialog);
	}
	/////////////////////////////////////////////////////////////
	public void exportPdf() {
		// Same as the CSV path, but through an options page that also carries the paper size, and
		// with the portfolio name passed to the report table.
		ImportOptionsPage dialog = new ImportOptionsPage(AppAccessor.getShell());
		String portfolioName = app.getSettings().getName4();
		dialog.setHeader(portfolioName);
		dialog.setFilePath(ExportUtils.buildExportPath(portfolioName, ".pdf"));
		dialog.setPageSize(ExportUtils.getPaperSize());

		TransactionColumnFactory2 factory = new TransactionColumnFactory2();
		factory.setColumnConfig(app.getSettings());
		TransactionsReportTable table = new TransactionsReportTable(
				this, dataModel.getFilteredRows(), getSorter(), factory, app.getSettings().getName4());
		ExportUtils.printAsync(InvestmentType.TRANSACTIONS, app.getSettings().getName4(), table, dialog);
	}
	/////////////////////////////////////////////////////////////
	public void copyToPortfolio(String portfolioName, boolean autoUpdateCash) {
		TransactionModel[] transactions = getSelectedTransactions();
		// Nothing selected, or no portfolio with that name, means nothing happens.
		if (transactions == null || transactions.length == 0)
			return;
		// Rows are processed in TransactionDateComparator order.
		Arrays.sort(transactions, new TransactionDateComparator());

		PortfolioView portfolio = AppAccessor.getMainWindowController().getPortfolioView(portfolioName);
		if (portfolio == null) return;

		for(TransactionModel transaction : transactions) {
			// The copy, not the original, gets the target's folder id. Both link ids are set to
			// -1, so the copy no longer points at this portfolio's item or transaction.
			TransactionModel clonedTransaction = transaction.duplicate();
			clonedTransaction.setFolderId(portfolio.getPortfolio().getId());
			clonedTransaction.setPortfolioItemId(-1L);
			clonedTransaction.setPortfolioTransactionId(-1L);

			// With autoUpdateCash the copy goes through the target's processTransaction; otherwise
			// it is only added to the target's transaction index.
			if (autoUpdateCash) {
				portfolio.getPortfolio().processTransaction(clonedTransaction);
			} else {
				portfolio.getPortfolio().getTransactionIndex().addTransaction(clonedTransaction);
			}
			// Each copy is saved; the source portfolio is left unchanged.
			clonedTransaction.save();
		}
		// The target's pending state is cleared and its views refreshed once, after the loop.
		portfolio.clearPending();
		portfolio.refreshAll();
	}
	/////////////////////////////////////////////////////////////
	public void moveToPortfolio(String portfolioName, boolean autoUpdateCash) {
		TransactionModel[] transactions = getSelectedTransactions();
		if (transactions == null || transactions.length == 0)
			return;
		Arrays.sort(transactions, new TransactionDateComparator());

		PortfolioView portfolio = AppAccessor.getMainWindowController().getPortfolioView(portfolioName);
		if (portfolio == null) return;

		for(TransactionModel transaction : transactions) {
			// The cash and shares it moved leave this portfolio (reverted while its lot link still
			// holds) as they enter the other.
			if (autoUpdateCash)
				getApp().getSettings().applyTransaction(transaction, true);
			// These link resets must come after the source revert above, which still needs them.
			transaction.setFolderId(portfolio.getPortfolio().getId());
			transaction.setPortfolioItemId(-1L);
			transaction.setPortfolioTransactionId(-1L);

			if (autoUpdateCash)
				portfolio.getPortfolio().processTransaction(transaction);
			else
				portfolio.getPortfolio().getTransactionIndex().addTransaction(transaction);

			// Removed from the source index only after it is in the target, then saved with the
			// new folder id.
			getApp().getSettings().getTransactionIndex().removeTransaction(transaction);
			transaction.save();
		}
		portfolio.clearPending();
		portfolio.refreshAll();

		// Both sides are refreshed: the target above and this session here.
		getApp().getSession().refreshAll();
	}

	/////////////////////////////////////////////////////////////
	public ReportPanel getParameters() {
		// Target adapters: the parameters are the controller, the single item is the focused
		// transaction, and the items are the current selection.
		return getController();
	}
	public LedgerItem getSelected() {
		return getFocusedTransaction();
	}
	public LedgerItem[] getItems() {
		return getSelectedTransactions();
	}
}
