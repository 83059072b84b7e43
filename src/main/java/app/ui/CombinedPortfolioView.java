/*
 * Drives the two virtual trees of the combined portfolio view, prices and fundamentals, each
 * wrapped in a TreeViewerHost and fed by one shared PortfolioTreeModel. The owner calls create,
 * then setModel, then load. create builds the trees, the wrappers, the selection handlers, the
 * saved columns, the paint hooks and the header menus, in an order where the wrappers exist before
 * anything reads them. Sorting is kept to one column across both trees, and that choice is
 * persisted under the combined sort keys and read back at create and load. The owns-root flag
 * gates updates and disposal so a hidden view stops touching its trees.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class CombinedPortfolioView extends SortableTableBase implements SortConfig {

	/**
	 * Host that supplies the data, the tabs and the tab switch used after a column change.
	 */
	PortfolioView2 host;
	/**
	 * Tab container that holds this object and is told to drop it when the columns change.
	 */
	PortfolioView3 view;

	Tree pricesTree;
	Tree fundamentalsTree;
	/**
	 * Viewer wrappers for the two trees; they are created in createMenus and are null before
	 * create runs.
	 */
	TreeViewerHost pricesSorter;
	TreeViewerHost fundamentalsSorter;

	/**
	 * Per-tree selection handlers, linked to each other as peers in createListeners.
	 */
	private PortfolioSelectionHandler2 pricesSelection;
	private PortfolioSelectionHandler2 fundamentalsSelection;

	protected Menu fundamentalsMenu;
	protected Menu pricesMenu;

	public CombinedPortfolioView(PortfolioView2 host) {
		this.host = host;
		view = host.getTabs();
	}

	public Control getControl() {
		return pricesTree;
	}

	public Control getFundamentalsControl() {
		return fundamentalsTree;
	}

	public void create(Composite p) {
		pricesTree = new Tree(p, SWT.VIRTUAL | SWT.FULL_SELECTION);
		pricesTree.setLinesVisible(true);
		pricesTree.setHeaderVisible(true);
		pricesTree.setLayoutData(Layouts.createFullFillGridData());

		fundamentalsTree = new Tree(p, SWT.VIRTUAL | SWT.FULL_SELECTION);
		fundamentalsTree.setLinesVisible(true);
		fundamentalsTree.setHeaderVisible(true);
		fundamentalsTree.setLayoutData(Layouts.createFullFillGridData());

		// createMenus must run before createListeners and restoreColumns, since both read
		// pricesSorter and fundamentalsSorter.
		createMenus();
		createListeners();

		// The name arrays must be non-null because restoreColumns reads their length directly,
		// while a null width array only leaves default widths.
		NamedValue pricesNameAttr = UiUtils.getSavedValue(FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_NAMES);
		NamedValue pricesWidthsAttr = UiUtils.getSavedValue(FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_WIDTHS);
		NamedValue fundamentalsNameAttr = UiUtils.getSavedValue(FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_NAMES);
		NamedValue fundamentalsWidthsAttr = UiUtils.getSavedValue(FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_WIDTHS);
		restoreColumns((String[]) pricesNameAttr.getValue(), (Integer[]) pricesWidthsAttr.getValue(), 
						(String[]) fundamentalsNameAttr.getValue(), (Integer[]) fundamentalsWidthsAttr.getValue());

		addColumnListeners();
		createColumnMenus();

		// Marks the trees as owned so that update, onActivate and hideTrees act on them.
		setOwnsRoot(true);
	}

	@Override
	public void load() {
		//apply "last active" persisted state
		NamedValue sortColumn = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_COMBINED_SORT_COLUMN, false);
		NamedValue sortOrder = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_COMBINED_SORT_DIRECTION, false);
		// Runs only when a sort column is stored. The sorter comes from whichever tree already has
		// a sort column, prices first, and is re-applied with the stored direction, so at most one
		// tree is re-sorted.
		if (null != sortColumn.getValue()) {
			SortOrder order = SortOrder.valueOf((String) sortOrder.getValue());

			TreeColumn pricesColumn = pricesTree.getSortColumn();
			if (null != pricesColumn) {
				TableSorter sorter =  (TableSorter) pricesColumn.getData("sorter");
				sorter.setSorter(sorter, order);

			} else {
				TreeColumn funColumn = fundamentalsTree.getSortColumn();
				if (null != funColumn) {
					TableSorter sorter =  (TableSorter) funColumn.getData("sorter");
					sorter.setSorter(sorter, order);
				}
			}
		}

		// The resize listener goes on the prices tree only and removes itself after the first
		// resize.
		addResizeListener();
		// saveColumnLayout resets both trees' fonts to FontSettings.getZero() before the base load
		// runs.
		saveColumnLayout();
		
		super.load();
	}


	/**
	 * Disposes both trees only while this view owns them, then clears the flag, so a second call
	 * disposes nothing.
	 */
	public void hideTrees() {
		if (isOwnsRoot()) {
			pricesTree.dispose();
			fundamentalsTree.dispose();
		}
		setOwnsRoot(false);
	}

	protected boolean isInHeader(int x, int y, ColumnViewer item) {
		return isInTreeHeader(x, y, (Tree) item.getControl());
	}

	/**
	 * Stores the names under the first key and the widths under the second;
	 * CombinedColumnsListener calls this before the view is discarded.
	 */
	protected void applySortState(String[] names, Integer[] widths, Enum<? extends WidgetKey> name, Enum<? extends WidgetKey> width) {
		PrefUtil.storePref(name, names);
		PrefUtil.storePref(width, widths);
	}

	/**
	 * Pushes one changed row to both viewers and is skipped once hideTrees has run.
	 */
	public void update(LedgerItem row) {
		if (isOwnsRoot()) {
			pricesSorter.update(row, (String[]) null);
			fundamentalsSorter.update(row, (String[]) null);
		}
	}

	/**
	 * Refreshes both viewers when the tab becomes active; it is skipped after hideTrees.
	 */
	public void onActivate() {
		if (isOwnsRoot()) {
			pricesSorter.refresh();
			fundamentalsSorter.refresh();
		}
	}

	/**
	 * Keeps a single sort column across the two trees. A column is set on its own parent tree and
	 * the other tree is cleared, and null clears both. For example, picking a fundamentals column
	 * leaves the prices tree with no sort column.
	 */
	public void setSortColumn2(ViewerColumn column) {
		if (column == null) {
			pricesSorter.getTree().setSortColumn(null);
			fundamentalsSorter.getTree().setSortColumn(null);
		} else {
			// The owning tree is found through the SWT column's parent and compared against the
			// prices tree.
			TreeViewerColumn ci = (TreeViewerColumn) column;
			Tree table = ci.getColumn().getParent();
			if (table == pricesSorter.getTree()) {
				pricesSorter.getTree().setSortColumn(ci.getColumn());
				fundamentalsSorter.getTree().setSortColumn(null);
			} else {
				pricesSorter.getTree().setSortColumn(null);
				fundamentalsSorter.getTree().setSortColumn(ci.getColumn());
			}
		}
	}

	/**
	 * Both viewers get the same comparator so their rows are ordered alike.
	 */
	public void setFilter(ViewerComparator filter) {
		pricesSorter.setComparator(filter);
		fundamentalsSorter.setComparator(filter);
	}

	/**
	 * Both trees show the same direction style.
	 */
	public void setSortOrder(SortOrder order) {
		pricesTree.setSortDirection(order.getStyle());
		fundamentalsTree.setSortDirection(order.getStyle());
	}

	/**
	 * Persists the sort choice for load and restoreColumns to read back. A null field removes both
	 * keys, so the next load applies no sort.
	 */
	public void sortBy(StockField field, SortOrder order) {
		if (null != field) {
			PrefUtil.storePref(ServiceKey.TOPLVL_PF_COMBINED_SORT_COLUMN, field.name());
			PrefUtil.storePref(ServiceKey.TOPLVL_PF_COMBINED_SORT_DIRECTION, order.name());
			
		} else {
			PrefUtil.removePref(ServiceKey.TOPLVL_PF_COMBINED_SORT_COLUMN);
			PrefUtil.removePref(ServiceKey.TOPLVL_PF_COMBINED_SORT_DIRECTION);
		}
	}

	/**
	 * Looks for the sorter stored as "sorter" data on the sort column, first in the prices tree
	 * and then in fundamentals. Returns null before create or when neither tree has a sort column.
	 */
	public TableSorter<QuotedItemModel> getSortedSorter() {
		TableSorter sorter = null;

		if (null == pricesTree) 
			return null;
		
		TreeColumn column = pricesTree.getSortColumn();
		if (null != column) {
			sorter =  (TableSorter) column.getData("sorter");
		} else if (null == sorter) {
			column = fundamentalsTree.getSortColumn();
			if (null != column) {
				sorter =  (TableSorter) column.getData("sorter");
			}
		}
		return sorter;
	}


	/*
	 *  helpers
	 */

	public void setModel(PortfolioTreeModel model) {
		// Both viewers use the one model as content provider and input, so each row appears in
		// both trees.
		pricesSorter.setContentProvider(model);
		fundamentalsSorter.setContentProvider(model);
		pricesSorter.setInput(model);
		fundamentalsSorter.setInput(model);

		//add listeners to trees
		CombinedKeyListener keyListener = new CombinedKeyListener(this);
		// One CombinedKeyListener instance serves both trees.
		fundamentalsTree.addKeyListener(keyListener);
		pricesTree.addKeyListener(keyListener);
	}

	/**
	 * Reads the selection from the tree that matches the tab mode. FUNDS uses fundamentals and
	 * PRICES uses prices; any other mode, such as TOTALS, returns null. Each item's data is cast
	 * to Security.
	 */
	public Security[] getSelectedItems() {
		TreeItem[] treeItems = null;
		if (host.getTabs().getMode() == PortfolioViewType.FUNDS) {
			treeItems = fundamentalsTree.getSelection();
			
		} else if (host.getTabs().getMode() == PortfolioViewType.PRICES) {
			treeItems = pricesTree.getSelection();
		
		} else {
			return null;
		}

		Security[] items = null;
		if (null != treeItems) {
			items = new Security[treeItems.length];
			for (int i = 0; i < treeItems.length; i++) {
				items[i] = (Security) treeItems[i].getData();
			}
		}
		return items;
	}

	/**
	 * Creates the two TreeViewerHost wrappers that the rest of create relies on.
	 */
	public void createMenus() {
		pricesSorter = new TreeViewerHost(pricesTree);
		fundamentalsSorter = new TreeViewerHost(fundamentalsTree);
	}

	/**
	 * Each tree gets its own handler as its mouse, selection and tree listener, and the two
	 * handlers are then made peers of each other.
	 */
	protected void createListeners() {
		pricesSelection = new PortfolioSelectionHandler2(host, pricesSorter);
		pricesTree.addMouseListener(pricesSelection);
		pricesTree.addSelectionListener(pricesSelection);
		pricesSorter.addTreeListener(pricesSelection);

		fundamentalsSelection = new PortfolioSelectionHandler2(host, fundamentalsSorter);
		fundamentalsTree.addMouseListener(fundamentalsSelection);
		fundamentalsTree.addSelectionListener(fundamentalsSelection);
		fundamentalsSorter.addTreeListener(fundamentalsSelection);

		pricesSelection.setPeer(fundamentalsSelection);
		fundamentalsSelection.setPeer(pricesSelection);
	}

	/**
	 * Builds fundamentals columns first, then prices columns, after handing the saved sort column
	 * and direction to the helper. A name that StockField.parseOrNull rejects is skipped but still
	 * uses up its index, so widths stay aligned: names [A, bad, C] with widths [80, 60, 90] give A
	 * 80 and C 90. A missing or short width array leaves the remaining columns at their default
	 * width.
	 */
	public void restoreColumns(String[] pricesNames, Integer[] pricesWidths, String[] fundamentalsNames, Integer[] fundamentalsWidths) {
		ColumnFactory factory = new ColumnFactory(host);
		PortfolioColumnFactory2 helper = new PortfolioColumnFactory2();

		NamedValue sortCol = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_COMBINED_SORT_COLUMN, false);
		NamedValue sortOrder = PrefUtil.getPrefOrDefault(ServiceKey.TOPLVL_PF_COMBINED_SORT_DIRECTION, false);
		helper.restore((String) sortCol.getValue(), (String) sortOrder.getValue());

		//create fundamentals columns
		for (int index = 0; index < fundamentalsNames.length; index++) {
			StockField field = StockField.parseOrNull(fundamentalsNames[index]);
			if (field != null) {
				TreeViewerColumn item = factory.applyLabel(fundamentalsSorter, field);
				helper.applySorter(this, fundamentalsSorter, item, field);
				if (fundamentalsWidths != null) {
					if (index < fundamentalsWidths.length) {
						item.getColumn().setWidth(fundamentalsWidths[index]);
					}
				}
			}
		}

		//create pricing columns
		for (int index = 0; index < pricesNames.length; index++) {
			StockField field = StockField.parseOrNull(pricesNames[index]);
			if (field != null) {
				TreeViewerColumn item = factory.applyLabel(pricesSorter, field);
				helper.applySorter(this, pricesSorter, item, field);
				if (pricesWidths != null) {
					if (index < pricesWidths.length) {
						item.getColumn().setWidth(pricesWidths[index]);
					}
				}
			}
		}
	}

	/**
	 * Each tree gets its own TreeColumnAccessor for MeasureItem and its own TreeCueIconPainter for
	 * PaintItem.
	 */
	protected void addColumnListeners() {
		Listener listener = new TreeColumnAccessor(pricesTree);
		pricesTree.addListener(SWT.MeasureItem, listener);
		listener = new TreeColumnAccessor(fundamentalsTree);
		fundamentalsTree.addListener(SWT.MeasureItem, listener);

		listener = new TreeCueIconPainter(pricesTree);
		pricesTree.addListener(SWT.PaintItem, listener);
		listener = new TreeCueIconPainter(fundamentalsTree);
		fundamentalsTree.addListener(SWT.PaintItem, listener);
	}

	/**
	 * Both header menus share one CombinedColumnsListener callback. Each tree gets its own pop-up
	 * menu, its own dialog-opening selection adapter and its own TreeColumnsPacker, and no page
	 * controller is passed.
	 */
	protected void createColumnMenus() {
		ColumnsCallback listener = new CombinedColumnsListener(this);

		// paint fundamentals menu
		fundamentalsMenu = new Menu(fundamentalsTree.getShell(), SWT.POP_UP);
		SelectionAdapter fundamentalsListener = new FundamentalsColumnsListener(this, listener);

		TreeColumnsPacker presenter = new TreeColumnsPacker(fundamentalsTree);
		addColumnMenu(fundamentalsSorter, null, fundamentalsMenu, fundamentalsListener, presenter);

		// paint pricing menu
		pricesMenu = new Menu(pricesTree.getShell(), SWT.POP_UP);
		SelectionAdapter pricesListener = new PricesColumnsListener(this, listener);

		presenter = new TreeColumnsPacker(pricesTree);
		addColumnMenu(pricesSorter, null, pricesMenu, pricesListener, presenter);
	}

	protected void addResizeListener() {
		pricesTree.addControlListener(new DelayedResizeListener(this));
	}

	/**
	 * Sets both trees' font to FontSettings.getZero() through the platform manager; load and
	 * PortfolioView3.disposeViews call this.
	 */
	public void saveColumnLayout() {
		UiUtils.getPlatformManager().setTreeFont(pricesTree, FontSettings.getZero());
		UiUtils.getPlatformManager().setTreeFont(fundamentalsTree, FontSettings.getZero());	
	}
}
