/*
 * Gain/loss report view that builds a virtual table whose columns, widths and sort come from the
 * portfolio's saved settings. It binds the table to a filtered transaction model and reapplies the
 * filter bar's period, symbol and open-position choices on demand. build must run before refresh,
 * because refresh uses the viewer. refresh must run before refreshData, onActivate's filtering,
 * clearData or either export, because those use the model it creates. Sort and column changes are
 * written back to the same settings, and exportCsv and exportPdf pass the model's positions and
 * the current column sorter to asynchronous exporters.
 */
package app.ui;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GainLossView extends SortableTableBase implements ReportController2, SortConfig, Target {

    ReportsPanel context;
    Composite container;
    SortableTable viewer;
    Table table;
    SelectionHandler2 selectionHandler;
    GainLossFilterBar filterBar;
    /**
     * Null until refresh creates it; each refresh replaces it with a newly rebuilt model.
     */
    FilteredTransactionModel model;
    /**
     * Starts as EMPTY; build passes it to the filter bar, and getColumns returns it.
     */
    SelectionState viewState = SelectionState.EMPTY;
    ReportModelHolder columnMenu;
    /**
     * Returned by getSelected and set through setFocusedRow.
     */
    TradePosition focusedRow;

    private static final Logger log = LoggerFactory.getLogger(GainLossView.class);

    /**
     * Registers itself with the filter bar, so the bar's getGainLossView can reach back.
     */
    public GainLossView(ReportsPanel context, GainLossFilterBar filterBar) {
        this.context = context;
        this.filterBar = filterBar;
        this.filterBar.setView(this);
    }

    public FilteredTransactionModel getModel() {
        return model;
    }

    @Override
    public Composite getComposite() {
        return container;
    }

    public ReportType getReportType() {
        return ReportType.GAIN_LOSS;
    }

    public GainLossFilterBar getFilterBar() {
        return filterBar;
    }

    @Override
    public void build(Composite pContainer) {
        container = new Composite(pContainer, SWT.NONE);
        container.setLayout(Layouts.createTightLayout());
        container.setLayoutData(Layouts.createFullFillGridData());

        // SWT.VIRTUAL lets the table create rows only as they are needed; the content provider is
        // supplied later by refresh.
        table = new Table(container, SWT.VIRTUAL | SWT.FULL_SELECTION);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        table.setLayoutData(Layouts.createFullFillGridData());

        viewer = new SortableTable(table);

        // One handler receives both the selection events and the mouse events of the table.
        selectionHandler = new SelectionHandler2(this, viewer);
        table.addSelectionListener(selectionHandler);
        table.addMouseListener(selectionHandler);

        SfsValue sfsToStringNames2 = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_COLUMN_NAMES);
        SfsValue sorter = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_COLUMN_WIDTHS);
        // loadColumnSettings fills these two holders, so their values are read only after it
        // returns.
        ColumnSettings.loadColumnSettings(context.getSettings(), context.getData(), sfsToStringNames2, sorter, ServiceKey.RP_PL_COLUMN_NAMES, ServiceKey.RP_PL_COLUMN_WIDTHS);
        String[] columnNames = (String[]) sfsToStringNames2.getValue();
        Integer[] widths = (Integer[]) sorter.getValue();

        GainLossColumnFactory lpf = new GainLossColumnFactory(context.getSettings());
        ColumnSorterFactory csf =  new ColumnSorterFactory();

        // Restore the saved sort column and direction
        SfsValue sortColumn = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_SORT_COLUMN);
        SfsValue sortOrder = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_SORT_DIRECTION);
        csf.restore((String) sortColumn.getValue(), (String) sortOrder.getValue());

        // One column with its sorter per known configured field
        for (int i = 0; i < columnNames.length; i++) {
            // A saved name that matches no field gets no column.
            StockField cap = StockField.parseOrNull(columnNames[i]);
            if (cap != null) {
                TableViewerColumn col = lpf.applyLabel(viewer, cap);
                csf.applySorter(this, viewer, col, cap);
                // Widths pair with names by position, skipped names included. Example: names [A,
                // unknown, B] with widths [80, 60, 90] give A a width of 80 and B a width of 90. A
                // null or shorter widths array leaves the default width.
                if (widths != null && i < widths.length) {
                    col.getColumn().setWidth(widths[i]);
                }
            }
        }

        List portfolios = AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();
        // This same action object reaches the column dialog through ResetColumnsListener.
        ColumnsUniqueAction updater = new ColumnsUniqueAction(this, context.getSettings(), portfolios);

        columnMenu = new ReportModelHolder();
        columnMenu.setSource(this);

        // The popup menu belongs to the table's shell; addColumnMenu wires it to the reset
        // listener and the column packer.
        Menu menu = new Menu(viewer.getControl().getShell(), SWT.POP_UP);
        ResetColumnsListener listener = new ResetColumnsListener(this, updater);

        TableColumnsPacker packer = new TableColumnsPacker(viewer.getTable());

        addColumnMenu(viewer, columnMenu, menu, listener, packer);

        filterBar.applyViewState(viewState);
    }

    /**
     * Does nothing before build. After build it refilters the existing model right away and queues
     * a viewer refresh on the UI thread through RefreshRunnable2.
     */
    @Override
    public void onActivate() {
        if (viewer == null) {
            return;
        }
        model.applyFilter();
        Display.getDefault().asyncExec(new RefreshRunnable2(this));
    }

    /**
     * Creates and rebuilds a new model on each call, filters it, and makes it both content
     * provider and input, so the viewer reloads from that model.
     */
    @Override
    public void refresh() {
        log.debug("Binding Gain/Loss");

        model = new FilteredTransactionModel(context.getSettings());
        model.rebuild();
        model.applyFilter();

        viewer.setContentProvider(model);
        viewer.setInput(model);

        viewer.getTable().addKeyListener(new GainLossKeyListener(this));
    }

    /**
     * Reapplies the saved sort to the table, installs a resize listener keyed to the gain/loss
     * column name and width preferences, and sets the table font before the base class load runs.
     */
    @Override
    public void load() {
        SfsValue sortColumn = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_SORT_COLUMN);
        SfsValue sortOrder = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_SORT_DIRECTION);
        restoreTableSort(table, (String) sortColumn.getValue(), (String) sortOrder.getValue());
        addTableResizeListener(table, ServiceKey.RP_PL_COLUMN_NAMES, ServiceKey.RP_PL_COLUMN_WIDTHS);
        UiUtils.getPlatformManager().setTableFont(table, FontSettings.getZero());
        super.load();
    }

    /**
     * Disposing the container also disposes the table, because SWT disposes children with their
     * parent.
     */
    @Override
    public void dispose() {
        container.dispose();
    }

    /**
     * Copies the filter bar's current period, symbol (null for All) and open-positions checkbox
     * into the model, then refilters and redraws.
     */
    @Override
    public void refreshData() {
        model.setDateRange(filterBar.getDateRange());
        model.setSymbol(filterBar.getSymbolFilter());
        model.setIncludeOpen(filterBar.isOpenOnly());

        model.applyFilter();
        viewer.refresh();
    }

    @Override
    public void reload() {
        // The font is reapplied before the data is refiltered.
        UiUtils.getPlatformManager().setTableFont(table, FontSettings.getZero());
        refreshData();
    }

    @Override
    public void clearData() {
        // Depends on refresh having created the model.
        model.reset();
    }

    /**
     * Focuses the table and selects the first row when nothing is selected.
     */
    @Override
    public void onDeactivate() {
        viewer.getTable().forceFocus();

        TradePosition[] selectedRows = getSelectedRows();
        // Because && binds tighter than ||, row 0 is selected when the selection array is null, or
        // when it is empty and a first element exists; an existing selection is left alone.
        if (selectedRows == null || selectedRows.length == 0 && viewer.getElementAt(0) != null) {
            viewer.getTable().setSelection(0);
        }
    }

    /**
     * The data has changed at the model - get the view up to date.
     */
    @Override
    public void selectItemAsync(LedgerItem data) {
        if (viewer == null) {
            return;
        }
        // A null viewer means build has not run, so nothing is queued; otherwise the update of
        // that one element runs later on the UI thread.
        Display.getDefault().asyncExec(new SetDataRunnable(this, data));
    }

    @Override
    public Control getControl() {
        return getComposite();
    }

    @Override
    protected boolean isInHeader(int x, int y, ColumnViewer columnModel) {
        // The hit test uses this view's SWT table and ignores the viewer passed in.
        return isInTableHeader(x, y, table);
    }

    @Override
    protected void applySortState(String[] columnNames, Integer[] widths,
            Enum<? extends WidgetKey> sortColumnPref, Enum<? extends WidgetKey> sortOrderPref) {
        ColumnSettings.saveColumnSettings(context.getSettings(), columnNames, widths, sortColumnPref, sortOrderPref);
    }

    @Override
    public void setSortColumn2(ViewerColumn column) {
        if (column == null) {
            table.setSortColumn(null);
        } else {
            // Non-null columns must be TableViewerColumn instances, and any other ViewerColumn fails the cast.
            TableViewerColumn col = (TableViewerColumn) column;
            table.setSortColumn(col.getColumn());
        }
    }

    @Override
    public void setFilter(ViewerComparator filter) {
        viewer.setComparator(filter);
    }
    
    /**
     * Stores the column and direction by enum name, which build and load read back. A null column
     * removes both keys, and the given order is then ignored.
     */
    @Override
    public void sortBy(StockField columnPreference, SortOrder sortOrder) {
        if (columnPreference != null) {
            PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_SORT_COLUMN, columnPreference.name());
            PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_SORT_DIRECTION, sortOrder.name());
        } else {
            PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_SORT_COLUMN);
            PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_SORT_DIRECTION);
        }
    }

    @Override
    public void setSortOrder(SortOrder sortOrder) {
        table.setSortDirection(sortOrder.getStyle());
    }

    @Override
    public SelectionState getColumns() {
        return viewState;
    }

    public void setViewState(SelectionState viewState) {
        this.viewState = viewState;
    }

    /**
     * Logs the stored state rather than the argument, and passes the argument only to the filter
     * bar and the selected rows to ChartSettingsPersister. It does not store the argument;
     * setViewState does that.
     */
    public void applyViewState(SelectionState viewState) {
        log.debug("RTC: {} : {}", new Object[] { this.viewState, ExceptionUtils.describe(getSelectedRows()) });
        filterBar.applyViewState(viewState);
        ChartSettingsPersister.onItemsSelected(getSelectedRows());
    }

    /**
     * Maps each selected TableItem to its TradePosition data, in selection order; the result is
     * null only if getSelection returns null.
     */
    public TradePosition[] getSelectedRows() {
        TableItem[] items = viewer.getTable().getSelection();
        TradePosition[] rows = null;
        if (items != null) {
            rows = new TradePosition[items.length];
            for (int i = 0; i < items.length; i++) {
                rows[i] = (TradePosition) items[i].getData();
            }
        }
        return rows;
    }

    public TradePosition getFocusedRow() {
        return focusedRow;
    }

    public void setFocusedRow(TradePosition focusedRow) {
        this.focusedRow = focusedRow;
    }

    /**
     * Returns the TableSorter kept under the "sorter" key of the current sort column, or null
     * before build or when no column sorts. exportCsv and exportPdf pass this result, possibly
     * null, to their exporters.
     */
    @SuppressWarnings("unchecked")
    public TableSorter<LedgerItem> getSorter() {
        if (table == null) {
            return null;
        }
        TableColumn sortColumn = table.getSortColumn();
        if (sortColumn != null) {
            return (TableSorter<LedgerItem>) sortColumn.getData("sorter");
        }
        return null;
    }

    /**
     * Sets the portfolio name as the dialog header, builds the default file path from that name,
     * then starts the export asynchronously with a new column factory and the model's current
     * positions.
     */
    public void exportCsv() {
        GainLossExportDialog dialog = new GainLossExportDialog(AppAccessor.getShell());
        String title = context.getSettings().getName4();
        dialog.setHeader(title);
        String path = ExportUtils.buildExportPath(title, ".csv");
        dialog.setFilePath(path);
        GainLossColumnFactory col = new GainLossColumnFactory(context.getSettings());
        GainLossExportSource gainLossExport = new GainLossExportSource(this, model.getPositions(), getSorter(), col);
        ExportUtils.exportAsync(InvestmentType.GAIN_LOSS, context.getSettings().getName4(), gainLossExport, dialog);
    }

    /**
     * Follows the exportCsv steps, and also sets the configured paper size and uses a
     * GainLossReport as the printable source.
     */
    public void exportPdf() {
        GainLossPdfExportDialog dialog = new GainLossPdfExportDialog(AppAccessor.getShell());
        String title = context.getSettings().getName4();
        dialog.setHeader(title);
        String path = ExportUtils.buildExportPath(title, ".pdf");
        dialog.setFilePath(path);
        dialog.setPageSize(ExportUtils.getPaperSize());
        GainLossColumnFactory col = new GainLossColumnFactory(context.getSettings());
        GainLossReport report = new GainLossReport(this, model.getPositions(), getSorter(), col, context.getSettings().getName4());
        ExportUtils.printAsync(InvestmentType.GAIN_LOSS, context.getSettings().getName4(), report, dialog);
    }

    @Override
    public ReportPanel getParameters() {
        return getFilterBar();
    }

    /**
     * getSelected reports the focused row, while getItems reports the full table selection, so the
     * two can differ.
     */
    @Override
    public LedgerItem getSelected() {
        return getFocusedRow();
    }

    @Override
    public LedgerItem[] getItems() {
        return getSelectedRows();
    }

}
