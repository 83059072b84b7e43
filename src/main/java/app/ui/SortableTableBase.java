/*
 * Shared base for table and tree pages that handles header hit tests, context menus and column
 * state. addColumnMenu swaps between a header menu and a body menu on each menu-detect event.
 * Column move and resize listeners re-read column order and widths and pass them to the subclass's
 * applySortState. A control resize listener attaches those column listeners after a delay.
 * restoreTableSort and restoreTreeSort reapply a saved order through the sort column's sorter.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class SortableTableBase implements ControlProvider {

	/**
	 * When true, TableViewPanel.dispose also disposes the root composite; false by default.
	 */
	protected boolean ownsRoot = false;

	public boolean isOwnsRoot() {
		return ownsRoot;
	}

	public void setOwnsRoot(boolean ownsRoot) {
		this.ownsRoot = ownsRoot;
	}

	protected abstract boolean isInHeader(int x, int y, ColumnViewer model);

	/**
	 * When UiUtils.isMacYosemite() holds, nudges the folder tree's divider
	 * back and forth to force a relayout.
	 */
	public void load() {
		// At offset 0, the divider goes to 100 and the center, left and center panels are laid
		// out. At any other offset, say 250, it moves to 249 and back to 250, with a center layout
		// after each step, so it ends where it started.
		if (UiUtils.isMacYosemite()) {
			int offset = AppAccessor.getMainWindowController()
					.getTreeController().getDividerPosition();
			if (offset == 0) {
				AppAccessor.getMainWindowController()
						.getTreeController().setDividerPosition(100);
				AppAccessor.getMainWindowController()
						.getTreeController().getCenterPanel().layout();
				AppAccessor.getMainWindowController()
						.getTreeController().getLeftPanel().layout();
				AppAccessor.getMainWindowController()
						.getTreeController().getCenterPanel().layout();
			} else {
				AppAccessor.getMainWindowController()
						.getTreeController().setDividerPosition(offset - 1);
				AppAccessor.getMainWindowController()
						.getTreeController().getCenterPanel().layout();
				AppAccessor.getMainWindowController()
						.getTreeController().setDividerPosition(offset);
				AppAccessor.getMainWindowController()
						.getTreeController().getCenterPanel().layout();
			}
		}
	}

	protected void addColumnMenu(ColumnViewer model, ViewModel source,
			Menu headerMenu, SelectionListener configureListener,
			SelectionListener packListener) {
		// The body menu exists only when a source is given; otherwise it stays null and
		// ColumnMenuListener never switches to it.
		Menu table = null;
		if (source != null) {
			table = source.getTable().createContextMenu(model.getControl());
		}
		// Each call appends new items to headerMenu, so calling twice on the same menu shows each
		// item twice.
		if (configureListener != null) {
			MenuItem item = new MenuItem(headerMenu, SWT.PUSH);
			SmeAction.configureMenuItem(item, "configurecolumns");
			item.addSelectionListener(configureListener);
		}
		if (packListener != null) {
			MenuItem item = new MenuItem(headerMenu, SWT.PUSH);
			SmeAction.configureMenuItem(item, "packcolumns");
			item.addSelectionListener(packListener);
		}
		// MenuDetect arrives before the menu opens, so the menu matching the click region is set
		// in time.
		model.getControl().addListener(SWT.MenuDetect,
				new ColumnMenuListener(this, model, source, configureListener,
						headerMenu, table));
	}

	protected boolean isInTreeHeader(int x, int y, Tree tree) {
		// Display.map with a null source converts display coordinates into the tree's own
		// coordinates before the header band is tested.
		Point point = Display.getDefault().map(null, tree, new Point(x, y));
		Rectangle clientArea = tree.getClientArea();
		// When isMacYosemite holds, the band is one header height lower. With client y 0 and
		// header height 20, the band is 20 to 39 there and 0 to 19 otherwise.
		if (UiUtils.isMacYosemite()) {
			int headerHeight = tree.getHeaderHeight();

			return (clientArea.y + headerHeight <= point.y
					&& point.y < clientArea.y + headerHeight * 2);
		} else {
			return (clientArea.y <= point.y
					&& point.y < (clientArea.y + tree.getHeaderHeight()));
		}
	}

	protected boolean isInTableHeader(int x, int y, Table table) {
		Point point = Display.getDefault().map(null, table, new Point(x, y));
		Rectangle clientArea = table.getClientArea();
		if (UiUtils.isMacYosemite()) {
			int headerHeight = table.getHeaderHeight();
			return (clientArea.y + headerHeight <= point.y
					&& point.y < clientArea.y + headerHeight * 2);
		} else {
			return (clientArea.y <= point.y
					&& point.y < (clientArea.y + table.getHeaderHeight()));
		}
	}

	protected abstract void applySortState(String[] columnNames,
			Integer[] ordinalArray, Enum<? extends WidgetKey> wkColumn0,
			Enum<? extends WidgetKey> wkColumn1);

	protected void restoreTableColumns(Table table,
			Enum<? extends WidgetKey> wkIds,
			Enum<? extends WidgetKey> wkWidths) {

		// Called by the column move and resize listeners. It reads the current column ids, their
		// names and a width map from ColumnSettings, derives ordinalArray from ids and widths, and
		// hands names and array to applySortState with both keys.
		List<StockField> idList = ColumnSettings
				.columnEnumList(table);
		String[] columnNames = ColumnSettings.columnNames(idList);
		Map<StockField, Integer> widthMap = ColumnSettings
				.columnWidthMap(table);
		Integer[] ordinalArray = ColumnSettings.columnWidths(idList, widthMap);
		applySortState(columnNames, ordinalArray, wkIds, wkWidths);
	}

	protected void restoreTreeColumns(Tree tree,
			Enum<? extends WidgetKey> wkIds,
			Enum<? extends WidgetKey> wkWidths) {

		// Tree counterpart of restoreTableColumns, reading the same values from the tree.
		List<StockField> idList = ColumnSettings
				.columnEnumList(tree);
		String[] columnNames = ColumnSettings.columnNames(idList);
		Map<StockField, Integer> widthMap = ColumnSettings
				.columnWidthMap(tree);
		Integer[] ordinalArray = ColumnSettings.columnWidths(idList, widthMap);
		applySortState(columnNames, ordinalArray, wkIds, wkWidths);
	}

	protected void addTreeColumnListeners(Tree tree,
			Enum<? extends WidgetKey> wkIds,
			Enum<? extends WidgetKey> wkWidths) {
		// Disposed trees are skipped. Every call adds another Move and Resize listener to each
		// column, and listeners added earlier stay attached.
		if (!tree.isDisposed()) {
			for (int k = 0; k < tree.getColumnCount(); k++) {
				TreeColumn column = tree.getColumn(k);
				column.addListener(SWT.Move, new TreeColumnSortListener(this,
						tree, wkIds, wkWidths));
				column.addListener(SWT.Resize, new TreeColumnResizeListener(this,
						tree, wkIds, wkWidths));
			}
		}
	}

	protected void addTableColumnListeners(Table table,
			Enum<? extends WidgetKey> wkIds,
			Enum<? extends WidgetKey> wkWidths) {
		if (!table.isDisposed()) {
			for (int k = 0; k < table.getColumnCount(); k++) {
				TableColumn column = table.getColumn(k);
				column.addListener(SWT.Move, new TableColumnSortListener(this,
						table, wkIds, wkWidths));
				column.addListener(SWT.Resize, new TableColumnResizeListener(this,
						table, wkIds, wkWidths));
			}
		}
	}

	protected void addTableResizeListener(Table table,
			Enum<? extends WidgetKey> wkIds,
			Enum<? extends WidgetKey> wkWidths) {
		// The listener detaches itself on the first resize and attaches the column listeners 500
		// ms later.
		table.addControlListener(new TableResizeListener(this,
				table, wkIds, wkWidths));
	}

	protected void addTreeResizeListener(Tree tree,
			Enum<? extends WidgetKey> wkIds,
			Enum<? extends WidgetKey> wkWidths) {
		tree.addControlListener(new TreeResizeListener2(this,
				tree, wkIds, wkWidths));
	}

	protected void restoreTableSort(Table table, String columnId,
			String orderName) {
		// columnId only gates the restore; the column used is the table's current sort column,
		// whose "sorter" data must hold a TableSorter. SortOrder.valueOf throws if orderName is
		// null or names no constant.
		if (columnId != null) {
			SortOrder sortOrder = SortOrder.valueOf(orderName);
			TableColumn tc = table.getSortColumn();
			if (tc != null) {
				TableSorter<?> sorter = (TableSorter<?>) tc.getData("sorter");
				sorter.setSorter(sorter, sortOrder);
			}
		}
	}

	protected void restoreTreeSort(Tree tree, String columnId,
			String orderName) {
		if (columnId != null) {
			// Same rules as restoreTableSort, applied to the tree's sort column.
			SortOrder sortOrder = SortOrder.valueOf(orderName);
			TreeColumn tc = tree.getSortColumn();
			if (tc != null) {
				TableSorter<?> sorter = (TableSorter<?>) tc.getData("sorter");
				sorter.setSorter(sorter, sortOrder);
			}
		}
	}
}
