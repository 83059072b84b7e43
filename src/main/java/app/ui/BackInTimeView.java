/*
 * Shows a portfolio as it stood on a date picked in a date bar, in an SWT tree with configurable,
 * sortable columns, and exports it to CSV or PDF. The constructor registers this view with the
 * date bar and loads the tree model. build must run before refresh, load, the selection methods or
 * onDeactivate, because it creates the tree, the viewer and the selection handler they use.
 * refreshData rebuilds the portfolio for the chosen date, gives it to the model and queues a tree
 * refresh on the UI thread. Column names, widths and sort state are kept in the report settings
 * under the RP_BIT keys.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class BackInTimeView extends SortableTableBase implements ReportController2, SortConfig, Target {

	Composite container;
	Tree tree;
	TreeViewerHost treeViewer;
	ReportsPanel context;
	PortfolioDateBar controller;

	PortfolioTreeModel dataModel;
	SelectionHandler selectionHandler;
	/**
	 * Set by the selection handler only when exactly one ordinary row is selected, and reset to
	 * null on every other selection.
	 */
	Security focusedItem;
	/**
	 * Starts as EMPTY and is overwritten by the selection handler before each change of selection
	 * state is announced.
	 */
	SelectionState selectionMode = SelectionState.EMPTY;
	ReportController exportActions;

	public BackInTimeView(ReportsPanel context, PortfolioDateBar controller) {
		this.context = context;
		this.controller = controller;
		// The date bar keeps this view as its controller, and the model is loaded once here,
		// before any tree exists to show it.
		controller.setController(this);
		this.dataModel = new PortfolioTreeModel(context.getSettings());
		this.dataModel.reload();
	}

	@Override
	public Composite getComposite() {
		return container;
	}

	public ReportType getType() {
		return ReportType.BACK_IN_TIME;
	}

	public PortfolioDateBar getController() {
		return controller;
	}

	@Override
	public void build(Composite host) {
		container = new Composite(host, SWT.NONE);
		container.setLayout(Layouts.createTightLayout());
		container.setLayoutData(Layouts.createFullFillGridData());

		tree = new Tree(container, 268500996);
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		tree.setLayoutData(Layouts.createFullFillGridData());

		treeViewer = new TreeViewerHost(tree);
		// JFace hash lookup finds tree items by element quickly, which relies on the row elements
		// having consistent equals and hashCode.
		treeViewer.setUseHashlookup(true);

		selectionHandler = new SelectionHandler(this, treeViewer);
		// One handler serves both listeners, so a click on blank space can clear the selection as
		// well as react to row selection.
		tree.addSelectionListener(selectionHandler);
		tree.addMouseListener(selectionHandler);

		SfsValue userColumnNames = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_BIT_COLUMN_NAMES);
		SfsValue userColumnWidths = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_BIT_COLUMN_WIDTHS);

		// This call fills the two wrappers in place. Their values are read right after as a String
		// array of field names and an Integer array of widths.
		ColumnSettings.loadColumnSettings(context.getSettings(), context.getData(), userColumnNames, userColumnWidths, ServiceKey.RP_BIT_COLUMN_NAMES, ServiceKey.RP_BIT_COLUMN_WIDTHS);
		String[] columnNames = (String[]) userColumnNames.getValue();
		Integer[] columnWidths = (Integer[]) userColumnWidths.getValue();

		ColumnFactoryImpl factory = new ColumnFactoryImpl(context.getSession());
		PortfolioColumnFactory columns = new PortfolioColumnFactory();

        SfsValue sortColumn = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_BIT_SORT_COLUMN);
        SfsValue sortDirection = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_BIT_SORT_DIRECTION);
        // The saved sort field and direction are restored into the factory before the columns
        // below are created and given sorters.
        columns.restore((String)sortColumn.getValue(), (String)sortDirection.getValue());

		// Names that don't parse as a StockField are skipped, but i still advances, so widths stay
		// paired with names by stored index. For example, if name 1 is unknown, width 1 is dropped
		// too and name 2 gets width 2.
		for (int i = 0; i < columnNames.length; i++) {
			StockField f = StockField.parseOrNull(columnNames[i]);
			if (f == null) {
				continue;
			}
			TreeViewerColumn column = factory.applyLabel(treeViewer, f);
			BenchmarkColumnFactory.updateColumnText(context.getSettings().getBenchmarkSymbol(), column, f);

			columns.applySorter(this, treeViewer, column, f);
			// Widths are optional. When the array is null or shorter than the names, the remaining
			// columns keep the factory's default width.
			if (columnWidths != null && i < columnWidths.length) {
				column.getColumn().setWidth(columnWidths[i]);
			}
		}

		List<PortfolioInfo> infoList = new ArrayList<PortfolioInfo>(AppAccessor.getMainWindowController().getQuoteSet().getPortfolios());
		ColumnsUniqueToggle toggle = new ColumnsUniqueToggle(this, context.getSettings(), infoList);

		exportActions = new ReportController();
		exportActions.setTarget(this);
		// The popup menu, the export controller, the column-dialog listener and the column packer
		// are wired together by addColumnMenu.
		Menu menu = new Menu(treeViewer.getControl().getShell(), SWT.POP_UP);

		ColumnSettingsListener listener = new ColumnSettingsListener(this, toggle);
		TreeColumnsPacker packer = new TreeColumnsPacker(tree);
		addColumnMenu(treeViewer, exportActions, menu, listener, packer);
		// Expand and collapse events on the tree are copied onto the model's group elements.
		treeViewer.addTreeListener(new CheckStateListener(this));
	}

	@Override
	public void refresh() {
		// Setting the model as both content provider and input makes the viewer ask it for rows.
		treeViewer.setContentProvider(dataModel);
		treeViewer.setInput(dataModel);
		treeViewer.getTree().addKeyListener(new KeyShortcutListener(this));
	}

	@Override
	public void load() {
		// The two values read here are the saved sort field and sort direction, stored by sortBy
		// under the same keys.
		SfsValue sortColumnName = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_BIT_SORT_COLUMN);
		SfsValue sortColumnSize = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_BIT_SORT_DIRECTION);
		restoreTreeSort(tree, (String) sortColumnName.getValue(), (String) sortColumnSize.getValue());
		// These keys are the same ones that build reads column names and widths from.
		addTreeResizeListener(tree, ServiceKey.RP_BIT_COLUMN_NAMES, ServiceKey.RP_BIT_COLUMN_WIDTHS);
        UiUtils.getPlatformManager().setTreeFont(tree, FontSettings.getZero());
		// The base load runs last, after the sort, the resize tracking and the font are set.
		super.load();
	}

	@Override
	public void clearData() {
	}

	@Override
	public void refreshData() {
		// The portfolio is rebuilt from the transaction index as of this date, stamped with the
		// date, priced at that date's closing prices and has its holdings refreshed. Only then is
		// it handed to the model and reloaded, and onActivate queues the tree refresh.
		Date date = controller.getDate().toDate();
		PortfolioModel portfolio = context.getSettings().getTransactionIndex().buildPortfolioOn(date);
		portfolio.setAsOfDate(date);
		portfolio.applyClosingPrices(date);
		portfolio.refreshHoldingsView();
		dataModel.setPortfolio(portfolio);
		dataModel.reload();

		onActivate();
	}

	@Override
	public void reload() {
        UiUtils.getPlatformManager().setTreeFont(tree, FontSettings.getZero());
	}

	@Override
	public void dispose() {
	}

	@Override
	public void onActivate() {
		// Before build runs there is no viewer, so activation does nothing.
		if (treeViewer == null) {
			return;
		}
		// asyncExec runs the refresh later on the UI thread, after the current event has been
		// handled.
		Display.getDefault().asyncExec(new RefreshRunnable(this));
	}


	@Override
	public void selectItemAsync(LedgerItem item) {
		if (treeViewer == null) {
			return;
		}
		// Uses the same guard as onActivate. The runnable re-renders that item's row on the UI
		// thread.
		Display.getDefault().asyncExec(new SelectRowRunnable2(this, item));
	}

	@Override
	public void onDeactivate() {
		// Focus returns to the tree. If nothing is selected and the model has positions, the top
		// visible row becomes selected.
		treeViewer.getTree().forceFocus();
		Security[] selection = getSelectedItems();
		if (selection == null || selection.length == 0 && dataModel.getPositions().size() > 0) {
			TreeItem row = treeViewer.getTree().getTopItem();
			if (row != null) {
				treeViewer.getTree().setSelection(row);
			}
		}
	}

	@Override
	public Control getControl() {
		return getComposite();
	}

	@Override
	protected boolean isInHeader(int x, int y, ColumnViewer column) {
		return isInTreeHeader(x, y, tree);
	}

	@Override
	protected void applySortState(String[] names, Integer[] columnWidths, Enum<? extends WidgetKey> columnKey, Enum<? extends WidgetKey> widthKey) {
		ColumnSettings.saveColumnSettings(context.getSettings(), names, columnWidths, columnKey, widthKey);
	}

	@Override
	public void setSortColumn2(ViewerColumn column) {
		// null clears the sort indicator; any other column must be a TreeViewerColumn.
		if (column == null) {
			tree.setSortColumn(null);
		}
		else {
			TreeViewerColumn h = (TreeViewerColumn) column;
			tree.setSortColumn(h.getColumn());
		}
	}

	@Override
	public void setFilter(ViewerComparator filter) {
		treeViewer.setComparator(filter);
	}

	@Override
	public void setSortOrder(SortOrder order) {
		tree.setSortDirection(order.getStyle());
	}

	@Override
	public void sortBy(StockField column, SortOrder direction) {
		// A null column removes both keys, so no sort is restored next time. Otherwise the field
		// name and the direction name are stored, and build and load read them back.
		if (column != null) {
			PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_BIT_SORT_COLUMN, column.name());
			PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_BIT_SORT_DIRECTION, direction.name());
		}
		else {
			PrefUtil.removePref(context.getSettings(), ServiceKey.RP_BIT_SORT_COLUMN);
			PrefUtil.removePref(context.getSettings(), ServiceKey.RP_BIT_SORT_DIRECTION);
		}
	}

	@Override
	public SelectionState getColumns() {
		return selectionMode;
	}

	public void setSelectionMode(SelectionState selectionMode) {
		this.selectionMode = selectionMode;
	}

	/**
	 * Maps each selected tree item to its data element in selection order. An empty selection
	 * gives an empty array.
	 */
	public Security[] getSelectedItems() {
		TreeItem[] selection = treeViewer.getTree().getSelection();
		Security[] symbols = null;
		if (selection != null) {
			symbols = new Security[selection.length];
			for (int i = 0; i < selection.length; i++) {
				TreeItem e = selection[i];
				symbols[i] = (Security) e.getData();
			}
		}
		return symbols;
	}

	public Security getFocusedItem() {
		return focusedItem;
	}

	public void setFocusedItem(Security focusedItem) {
		this.focusedItem = focusedItem;
	}

	/**
	 * The date bar is told of the new state first, and then the selection is opened.
	 */
	public void changeSelectionMode(SelectionState state) {
		controller.handleEvent(state);
		openSelection();
	}

	public void openSelection() {
		Security[] selection = getSelectedItems();
		// A single TOTAL row calls showChart with the settings name and the price updater. Any
		// other selection, including none or several rows, goes to onItemsSelected.
		if (selection != null && selection.length == 1 && selection[0].getRowType() == RowType.TOTAL) {
			ChartSettingsPersister.showChart(context.getSettings().getName4(), context.getSession().getPriceUpdater());
		}
		else {
			ChartSettingsPersister.onItemsSelected(selection);
		}
	}

	@SuppressWarnings("unchecked")
	public TableSorter<LedgerItem> getSorter() {
		if (tree == null) {
			return null;
		}
		// Each column's sorter is stored under the data key "sorter". With no sort column, or
		// before build has run, exporters get a null sorter.
		TreeColumn column = tree.getSortColumn();
		if (column != null) {
			return (TableSorter<LedgerItem>) column.getData("sorter");
		}
		return null;
	}

	public void exportCsv() {
		CsvExportDialog2 dialog = new CsvExportDialog2(AppAccessor.getShell());
		String header = context.getSettings().getName4();
		dialog.setHeader(header);

		// The default file path is built from the settings name and the file extension.
		String filePath = ExportUtils.buildExportPath(header, ".csv");
		dialog.setFilePath(filePath);

		ColumnFactoryImpl factory = new ColumnFactoryImpl(context.getSession());
		// The CSV exporter takes the whole model, while the PDF exporter below is given the
		// model's row list.
		BackInTimeCsvExporter printer = new BackInTimeCsvExporter(this, dataModel, getSorter(), factory);
		ExportUtils.exportAsync(InvestmentType.BACK_IN_TIME, context.getSettings().getName4(), printer, dialog);
	}

	public void exportPdf() {
		PdfExportDialog4 dialog = new PdfExportDialog4(AppAccessor.getShell());
		String header = context.getSettings().getName4();
		dialog.setHeader(header);

		String filePath = ExportUtils.buildExportPath(header, ".pdf");
		dialog.setFilePath(filePath);
		dialog.setPageSize(ExportUtils.getPaperSize());

		ColumnFactoryImpl factory = new ColumnFactoryImpl(context.getSession());
		BackInTimePdfExporter printer = new BackInTimePdfExporter(this, dataModel.getRows(), getSorter(), factory, context.getSettings().getName4());
		ExportUtils.printAsync(InvestmentType.BACK_IN_TIME, context.getSettings().getName4(), printer, dialog);
	}

	@Override
	public ReportPanel getParameters() {
		// These three Target methods map onto the view: the parameters are the date bar, the
		// selected item is the focused item, and the items are the selected rows.
		return getController();
	}

	@Override
	public LedgerItem getSelected() {
		return getFocusedItem();
	}

	@Override
	public LedgerItem[] getItems() {
		return getSelectedItems();
	}
}
