/*
 * Drives the single virtual totals table, one row per PositionSummary, wrapped in a SortableTable.
 * The owner calls create, then setSummary, then load. create restores the saved columns, which is
 * also where the SortableTable is built, and only afterwards adds the header menu and listeners
 * that use it. The sort column and direction are persisted under the top-level sort keys and read
 * back when columns are built and at load.
 */
package app.ui;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class PortfolioTableView extends SortableTableBase implements SortConfig {

	/**
	 * Host that supplies the data, the tabs and the tab switch used after a column change.
	 */
	protected PortfolioView2 host;
	protected PortfolioView3 view;

	protected Table table;
	protected SortableTable sorter;

	public PortfolioTableView(PortfolioView2 host) {
		this.host = host;
		view = host.getTabs();
	}

	public Control getControl() {
		return table;
	}

	public void create(Composite composite) {
		table = new Table(composite, SWT.VIRTUAL | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(Layouts.createFullFillGridData());

		NamedValue nameAttr = UiUtils.getSavedValue(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_NAMES);
		NamedValue widthsAttr = UiUtils.getSavedValue(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_WIDTHS);
		// restoreColumns must run before createMenu and createListeners, because it is where
		// sorter gets created.
		restoreColumns((String[]) nameAttr.getValue(), (Integer[]) widthsAttr.getValue());

		createMenu();
		createListeners();
		
		setOwnsRoot(true);
	}

	@Override
	public void load() {
		//apply "last active" persisted state
		NamedValue sortColumn = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_SORT_COLUMN, false);
		NamedValue sortOrder = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_SORT_DIRECTION, false);
		// When a sort column is stored, the stored direction is re-applied to the sorter kept on
		// the table's current sort column, if the table has one.
		if (null != sortColumn.getValue()) {
			SortOrder order = SortOrder.valueOf((String) sortOrder.getValue());
			
			TableColumn column = table.getSortColumn();
			if (null != column) {
				TableSorter sorter = (TableSorter) column.getData("sorter");
				sorter.setSorter(sorter, order);
			}	
		}
		
		// The resize listener is added and the font is reset before the base load runs.
		addResizeListener();

		saveColumnLayout();
		super.load();
	}


	/**
	 * Disposes the table only while it is owned and always clears the flag, so a repeat call
	 * disposes nothing and update and onActivate stop acting.
	 */
	public void hideTable() {
		if (isOwnsRoot()) {
			table.dispose();
		}
		setOwnsRoot(false);
	}

	protected boolean isInHeader(int x, int y, ColumnViewer item) {
		return isInTableHeader(x, y, table);
	}

	/**
	 * Names go under the first key and widths under the second; PortfolioColumnsListener calls
	 * this before the view is discarded.
	 */
	protected void applySortState(String[] names, Integer[] widths, Enum<? extends WidgetKey> name, Enum<? extends WidgetKey> width) {
		PrefUtil.storePref(name, names);
		PrefUtil.storePref(width, widths);
	}

	public void update(LedgerItem row) {
		if (isOwnsRoot()) {
			sorter.update(row, (String[]) null);
		}
	}

	public void onActivate() {
		if (isOwnsRoot()) {
			sorter.refresh();
		}	
	}

	public void setSortColumn2(ViewerColumn column) {
		// A null column clears the table's sort column.
		if (column == null) {
			sorter.getTable().setSortColumn(null);

		} else {
			// The column passed in must be a TableViewerColumn.
			TableViewerColumn ci = (TableViewerColumn) column;
			sorter.getTable().setSortColumn(ci.getColumn());
		}
	}

	public void setFilter(ViewerComparator filter) {
		sorter.setComparator(filter);
	}

	public void setSortOrder(SortOrder order) {
		sorter.getTable().setSortDirection(order.getStyle());
	}
	
	/**
	 * Persists or clears the sort choice that restoreColumns and load read; a null field removes
	 * both keys.
	 */
	public void sortBy(StockField field, SortOrder order) {
		if (null != field) {
			PrefUtil.storePref(ServiceKey.TOPLVL_PF_SORT_COLUMN, field.name());
			PrefUtil.storePref(ServiceKey.TOPLVL_PF_SORT_DIRECTION, order.name());
			
		} else {
			PrefUtil.removePref(ServiceKey.TOPLVL_PF_SORT_COLUMN);
			PrefUtil.removePref(ServiceKey.TOPLVL_PF_SORT_DIRECTION);
		}
	}

	/**
	 * Returns the sorter stored as "sorter" data on the current sort column, or null when the
	 * table has no sort column.
	 */
	public TableSorter<LedgerItem> getSortedSorter() {
		TableColumn column = table.getSortColumn();
		if (null != column) {
			return (TableSorter) column.getData("sorter");
		} else {
			return null;
		}
	}

	
	/*
	 *  helpers
	 */

	public void setSummary(PortfolioSummary summary) {
		// The summary serves as both content provider and input; the left-arrow key listener is
		// attached here too.
		sorter.setContentProvider(summary);
		sorter.setInput(summary);
		sorter.getTable().addKeyListener(new PortfolioKeyListener(this));
	}

	/**
	 * Builds one column per saved name that StockField.parseOrNull accepts. A rejected name still
	 * uses up its index, so widths stay aligned by position: names [A, bad, C] with widths [80,
	 * 60, 90] give A 80 and C 90. Missing widths keep their defaults.
	 */
	protected void restoreColumns(String[] names, Integer[] widths) {
		//this is called before sorter is initialized!
		PortfolioColumnFactory4 factory = new PortfolioColumnFactory4(host);
		PortfolioColumnFactory3 helper = new PortfolioColumnFactory3();
		
		NamedValue sortColumn = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_SORT_COLUMN, false);
		NamedValue sortOrder = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_SORT_DIRECTION, false);
		helper.restore((String) sortColumn.getValue(), (String) sortOrder.getValue());
		
		// sorter must exist at this point, because each column below is made through it.
		sorter = new SortableTable(table);
		
		for (int index = 0; index < names.length; index++) {
			StockField field = StockField.parseOrNull(names[index]);
			if (field != null) {
				TableViewerColumn item = factory.applyLabel(sorter, field);
				helper.applySorter(this, sorter, item, field);
				if (widths != null) {
					if (index < widths.length) {
						item.getColumn().setWidth(widths[index]);
					}
				}
			}
		}
	}

	/**
	 * Builds the header pop-up menu with a selection adapter that calls PortfolioColumnsListener
	 * back, a page controller bound to the host, and a TableColumnsPacker.
	 */
	protected void createMenu() {
		ColumnsCallback columnListener = new PortfolioColumnsListener(this);
		Menu menu = new Menu(sorter.getTable().getShell(), SWT.POP_UP);
		PortfolioTotalsSelectionAdapter selectAdapter = new PortfolioTotalsSelectionAdapter(this, columnListener);
		PortfolioPageController page = new PortfolioPageController();
		page.setView(host);
		TableColumnsPacker presenter = new TableColumnsPacker(sorter.getTable());
		addColumnMenu(sorter, page, menu, selectAdapter, presenter);
	}

	/**
	 * One PortfolioTableListener instance handles both mouse and selection events.
	 */
	protected void createListeners() {
		PortfolioTableListener handler = new PortfolioTableListener(host, sorter);
		table.addMouseListener(handler);
		table.addSelectionListener(handler);
	}

	protected void addResizeListener() {
		table.addControlListener(new ResizeDelayListener(this));
	}

	/**
	 * Returns the selected rows' PositionSummary data in selection order; an empty selection gives
	 * an empty array.
	 */
	public PositionSummary[] getSelectedItems() {
		TableItem[] selectedRows = table.getSelection();
		PositionSummary[] rows = new PositionSummary[selectedRows.length];
		for (int index = 0; index < selectedRows.length; index++) {
			rows[index] = (PositionSummary) selectedRows[index].getData();
		}
		return rows;
	}

	/**
	 * Selects one position through the viewer wrapper.
	 */
	public void selectItem(PositionSummary position) {
		sorter.setSelection(new StructuredSelection(position));
	}
	
	/**
	 * Resets the table font to FontSettings.getZero(); load and PortfolioView3.disposeViews call
	 * this.
	 */
	public void saveColumnLayout() {
		UiUtils.getPlatformManager().setTableFont(table, FontSettings.getZero());
	}
}
