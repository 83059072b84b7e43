/*
 * Presents a watchlist as two virtual SWT tables, prices and fundamentals, built in one parent and
 * shown one at a time. The vertical scrolling of the two tables is kept in step. Sorting,
 * comparators, item updates and selection are applied to both views, so switching tables keeps
 * rows aligned. Sort column and direction are stored as names in the context's config and read
 * back in load and restoreColumns. The tables come from createMainPanel; createViews must then run
 * before updateQuotes, createContextMenus, createMouseHandlers or restoreColumns, all of which use
 * the views.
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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class WatchlistPanel3 extends TableViewPanel implements
                                  SortConfig {
    
    /**
     * The owning WatchlistPanel; it supplies every config value read here and is handed to
     * controllers, toggles and drag-and-drop helpers.
     */
    WatchlistPanel context;   
    ToolbarPanel toolbar;    
    Table pricesTable;
    Table fundamentalsTable;
    
    /**
     * These views stay null until createViews runs.
     */
    SortableTable pricesView;  
    SortableTable fundamentalsView;
    /**
     * Set only by showPrices or showFundamentals; getSelectedItems uses it, so one of those must
     * run first.
     */
    SortableTable activeView;    

    /**
     * The same listener instances are kept so that removeScrollListeners can detach exactly what
     * addScrollListeners attached.
     */
    private Listener firstScrollListener;
    private Listener secondScrollListener;   
    
    protected WatchlistContextMenu pricesContextMenuBuilder;
    protected WatchlistContextMenu fundamentalsContextMenuBuilder;
    protected Menu pricesMenu;
    protected Menu fundamentalsMenu;
  
    /**
     * These handlers stay null until createMouseHandlers runs; setSelectedItems checks for this.
     */
    private WatchlistTableController pricesMouseHandler;
    private WatchlistTableController fundamentalsMouseHandler;
   

    public WatchlistPanel3(WatchlistPanel ctx) { 
        context = ctx; 
    }

    public WatchlistPanel getContext() { 
        return context; 
    }
    
    @Override
    protected void buildContent(Composite parent) {
        // The toolbar starts in the EMPTY state, so selection-dependent buttons stay grey until a
        // selection is reported.
        toolbar = new ToolbarPanel(getContext(), parent);
        toolbar.setSelectionState(SelectionState.EMPTY);
    }

    @Override
    public Text getSearchText() { 
        return toolbar.getSearchText(); 
    }

    /**
     * Marks the tables set up (true) or disposed (false); isCreated reads it.
     */
    public void setActive(boolean active) {
        created = active;
    }
  
    @Override
    protected Control createMainPanel(Composite parent) {
        // VIRTUAL makes SWT request row data on demand; MULTI with FULL_SELECTION allows whole-row
        // selection of several rows.
        pricesTable =
            new Table(parent, SWT.FULL_SELECTION | SWT.MULTI
                              | SWT.VIRTUAL);
        pricesTable.setLinesVisible(true);
        pricesTable.setHeaderVisible(true);

        fundamentalsTable =
            new Table(parent, SWT.FULL_SELECTION | SWT.MULTI
                              | SWT.VIRTUAL);
        fundamentalsTable.setLinesVisible(true);
        fundamentalsTable.setHeaderVisible(true);
        
        firstScrollListener = new FirstTableScrollListener(this);
        secondScrollListener = new SecondTableScrollListener(this);
        
        addScrollListeners();      
        
        // Only the prices table is returned as the main control, although the fundamentals table
        // shares the same parent.
        return pricesTable;
    }
   
    /**
     * Each scrollbar's listener copies its table's top index to the other table, so scrolling
     * either one keeps both on the same row.
     */
    private void addScrollListeners() {
        ScrollBar bar1 = pricesTable.getVerticalBar();
        ScrollBar bar2 = fundamentalsTable.getVerticalBar();
        bar1.addListener(SWT.Selection, firstScrollListener);
        bar2.addListener(SWT.Selection, secondScrollListener);  
    }
    
    private void removeScrollListeners() {       
        ScrollBar bar1 = pricesTable.getVerticalBar();
        ScrollBar bar2 = fundamentalsTable.getVerticalBar();
        bar1.removeListener(SWT.Selection, firstScrollListener);
        bar2.removeListener(SWT.Selection, secondScrollListener);   
    }    
    
    /**
     * The scroll links are detached while both views update the item and reattached afterwards, so
     * neither table's scroll events reach the other meanwhile. Before createViews has run, the
     * whole step is skipped.
     */
    public void updateQuotes(Lot item) {        
        if (pricesView != null) {
            removeScrollListeners();
            pricesView.update(item, null);
            fundamentalsView.update(item, null);
            addScrollListeners();
        }
    }

    @Override
    public void load() {
        // The saved direction is parsed with SortOrder.valueOf whenever a column name is stored; a
        // missing or unknown direction name makes valueOf throw.
        SfsValue col = context.getConfig(context.getSortColumnKey());
        SfsValue dir = context.getConfig(context.getSortDirectionKey());
        SortOrder o;
        if (col.getValue() != null) {
            o = SortOrder.valueOf((String) dir.getValue());
            // Only one table's sorter is updated. The prices table wins if both tables have a sort
            // column, which matches getSorter.
            TableColumn col1 = pricesTable.getSortColumn();
            if (col1 != null) {
                TableSorter s =
                        (TableSorter) col1.getData("sorter");
                s.setSorter(s, o);
            } else {
                TableColumn col2 = fundamentalsTable.getSortColumn();
                if (col2 != null) {
                    TableSorter s =
                            (TableSorter) col2.getData("sorter");
                    s.setSorter(s, o);
                }
            }
        }

        // saveColumnLayout sets both tables' fonts from FontSettings.getZero() before the
        // inherited load runs.
        saveColumnLayout();

        super.load();              
    }

    @Override
    protected void applySortState(String[] names, Integer[] widths, Enum<? extends WidgetKey> namesKey, Enum<? extends WidgetKey> widthsKey) {
        // The keys are cast to FeedSetting, so keys of any other WidgetKey type would throw
        // ClassCastException.
        ColumnSettings.saveColumnSettings(context.scheduleRetry(), names, widths, (FeedSetting) namesKey, (FeedSetting) widthsKey);
    }
    
    @Override
    public void onActivate() {
        // Both views are refreshed, not just the active one, so the hidden table is current when
        // it is next shown.
        pricesView.refresh(); 
        fundamentalsView.refresh();      
    }

    /**
     * At most one table shows a sort column. The table that owns the given column gets it and the
     * other is cleared; null clears both.
     */
    @Override
    public void setSortColumn2(ViewerColumn table) {
        if (table == null) {
            pricesView.getTable().setSortColumn(null);
            fundamentalsView.getTable().setSortColumn(null);
        } else {
            TableViewerColumn tableColumn = (TableViewerColumn) table;
            if (tableColumn.getColumn().getParent() == pricesView.getTable()) {
                pricesView.getTable().setSortColumn(tableColumn.getColumn());
                fundamentalsView.getTable().setSortColumn(null);
            } else {
                pricesView.getTable().setSortColumn(null);
                fundamentalsView.getTable().setSortColumn(
                        tableColumn.getColumn());
            }
        }
    }

    @Override
    public void setFilter(ViewerComparator matcher) {
        // Both views get the same comparator, so rows stay in the same order in each table and the
        // shared scroll position lines up.
        pricesView.setComparator(matcher);
        fundamentalsView.setComparator(matcher);

    }

    @Override
    public void setSortOrder(SortOrder direction) {
        // The direction is set on both tables; it shows only on the table that currently has a
        // sort column.
        pricesView.getTable().setSortDirection(direction.getStyle());
        fundamentalsView.getTable().setSortDirection(direction.getStyle());
    }

    @Override
    public void sortBy(StockField field, SortOrder order) {
        // The field and order are stored by enum name, the form that load and restoreColumns read
        // back. A null field removes both keys, so load then skips sorting.
        if (field != null) {
            context.setConfig(context.getSortColumnKey(), field.name());
            context.setConfig(context.getSortDirectionKey(), order.name());
        } else {
            context.removeConfig(context.getSortColumnKey());
            context.removeConfig(context.getSortDirectionKey());
        }
    }

    public SortableTable getActiveView() {
        return activeView;
    }

    /**
     * Shows the table, makes its view the target of getSelectedItems, then checks the matching
     * toolbar button.
     */
    public void showPrices() {
        showControl(pricesTable);
        activeView = pricesView;
        toolbar.showPricesToolbar();
    }

    public void showFundamentals() {
        showControl(fundamentalsTable);
        activeView = fundamentalsView;
        toolbar.showFundamentalsToolbar();
    }

    /**
     * Needs the tables from createMainPanel; every later setup step dereferences these views.
     */
    public void createViews() {
        pricesView = new SortableTable(pricesTable);
        fundamentalsView = new SortableTable(fundamentalsTable);
    }

    /**
     * Each table gets its own measure and paint listeners, each built on that table.
     */
    public void addColumnListeners() {
        pricesTable.addListener(SWT.MeasureItem, new TableColumnAccessor(
                pricesTable));
        fundamentalsTable.addListener(SWT.MeasureItem,
                new TableColumnAccessor(fundamentalsTable));

        pricesTable.addListener(SWT.PaintItem, new TableCueIconPainter(
                pricesTable));
        fundamentalsTable.addListener(SWT.PaintItem, new TableCueIconPainter(
                fundamentalsTable));
    }   
   
    public void createContextMenus() {
        // One raw list of watchlists is shared by both toggles.
        List list = AppAccessor.getMainWindowController().getQuoteSet().getWatchlists();

        // context.scheduleRetry() supplies the SecurityList2 given to each toggle; it is called
        // again for the fundamentals toggle.
        SecurityList2 parent = context.scheduleRetry();
        PricesUniqueColumnsToggle pricesUniqueColumnsToggle = new PricesUniqueColumnsToggle(this, parent, list);
      
        pricesContextMenuBuilder = new WatchlistContextMenu();
        pricesContextMenuBuilder.setSelectionSource(getContext());
        // The popup menu is created on the view control's shell, which requires createViews to
        // have run.
        pricesMenu =
                new Menu(pricesView.getControl().getShell(), SWT.POP_UP);
        
        PricesColumnsMenuListener2 pricesColumnsMenuListener = new PricesColumnsMenuListener2(this, pricesUniqueColumnsToggle);
        TableColumnsPacker packer = new TableColumnsPacker(pricesView.getTable());
        // Each table gets its own menu builder, popup menu, columns listener and packer. The
        // listener carries that table's unique-columns toggle through to
        // ColumnSettings.openColumnDialog.
        addColumnMenu(pricesView, pricesContextMenuBuilder, pricesMenu, pricesColumnsMenuListener, packer);
        
        
        
        FundsUniqueColumnsToggle fundsColumnsToggle = new FundsUniqueColumnsToggle(this, context.scheduleRetry(), list);
        
               
        fundamentalsContextMenuBuilder = new WatchlistContextMenu();
        fundamentalsContextMenuBuilder.setSelectionSource(getContext());
        fundamentalsMenu =
                new Menu(fundamentalsView.getControl().getShell(), SWT.POP_UP);
        
        FundamentalsColumnsMenuListener fundamentalsColumnsMenuListener = new FundamentalsColumnsMenuListener(this, fundsColumnsToggle);
        TableColumnsPacker packer2 = new TableColumnsPacker(fundamentalsView.getTable());
        addColumnMenu(fundamentalsView, fundamentalsContextMenuBuilder, fundamentalsMenu, fundamentalsColumnsMenuListener, packer2);
    }

    @Override
    protected boolean isInHeader(int x, int y, ColumnViewer model) {
        // The viewer's control is cast to Table, so only table viewers are supported.
        Table table = (Table) model.getControl();
        return isInTableHeader(x, y, table);
    }

    /**
     * Each controller is registered as both mouse and selection listener on its table, and each is
     * then given the other through setParent.
     */
    protected void createMouseHandlers() {
        pricesMouseHandler = 
            new WatchlistTableController(context, pricesView);
        pricesView.getTable().addMouseListener(pricesMouseHandler);
        pricesView.getTable().addSelectionListener(pricesMouseHandler);
        
        fundamentalsMouseHandler = 
            new WatchlistTableController(context, fundamentalsView);
        fundamentalsView.getTable().addMouseListener(fundamentalsMouseHandler);
        fundamentalsView.getTable().addSelectionListener(fundamentalsMouseHandler);
        
        // link controllers
        pricesMouseHandler.setParent(fundamentalsMouseHandler);
        fundamentalsMouseHandler.setParent(pricesMouseHandler);
    }
    
    /**
     * The same lots go to both handlers so both tables select the same rows; this is skipped
     * before createMouseHandlers has run.
     */
    public void setSelectedItems(Lot[] items) {
        if(pricesMouseHandler != null) {
            pricesMouseHandler.applySelection(items);
            fundamentalsMouseHandler.applySelection(items);
        }          
    }   

    public void setSelectionMode(SelectionState state) {
        toolbar.setSelectionState(state);
    }

    /**
     * Only the active table's selection is read, and each row's data is cast to Lot. With nothing
     * selected, SWT returns an empty array, so the result is an empty array.
     */
    public Lot[] getSelectedItems() {
        TableItem[] selection = activeView.getTable().getSelection();
        Lot[] items = null;
        if (selection != null) {
            items = new Lot[selection.length];
            for (int i = 0; i < selection.length; i++) {
                items[i] = (Lot) selection[i].getData();
            }
        }
        return items;
    }

    /**
     * Updates both views like updateQuotes, but leaves the scroll links attached and does not
     * check that the views exist.
     */
    public void setCurrentItem(QuotedItemModel item) {
        pricesView.update((Object) item, (String[]) null);
        fundamentalsView.update((Object) item, (String[]) null);
    }

    /**
     * Returns the TableSorter stored as the "sorter" data of the current sort column. It returns
     * null before the tables exist or when neither table has a sort column, and prefers the prices
     * table, as load does.
     */
    public TableSorter<QuotedItemModel> getSorter() {
        if (pricesTable == null)
            return null;

        TableColumn col1 = pricesTable.getSortColumn();
        if (col1 != null)
            return (TableSorter) col1.getData("sorter");

        TableColumn col2 = fundamentalsTable.getSortColumn();
        if (col2 != null)
            return (TableSorter) col2.getData("sorter");

        return null;
    }

    protected void installColumnMenus() {
        // A drag-and-drop helper is built for each view; no reference to either is kept here.
        new WatchlistDragDrop(context, pricesView);
        new WatchlistDragDrop(context, fundamentalsView);
    }

    protected void addResizeListener() {
        // Only the prices table gets a resize listener.
        pricesTable.addControlListener(new ResizeListener(this));        
    }
   
    public void saveColumnLayout() {
        UiUtils.getPlatformManager().setTableFont(pricesTable,
                FontSettings.getZero());
        UiUtils.getPlatformManager().setTableFont(fundamentalsTable,
                FontSettings.getZero());
    }

 
    /**
     * The sort state is restored first. The fundamentals columns are built next, then the prices
     * columns, each with label, sorter and editor. Names with no matching StockField are skipped,
     * but i still advances, so widths stay paired with names. For example, names [A, bad, C] with
     * widths [50, 60, 70] give A 50 and C 70. A null or shorter widths array leaves the remaining
     * columns at their default width.
     */
    public void restoreColumns(String[] names1, Integer[] widths1, String[] names2, Integer[] widths2) { 
        WatchColumnFactory columns = new WatchColumnFactory();
        WatchlistSorterFactory sorters = new WatchlistSorterFactory();
        WatchlistTableFactory tables = new WatchlistTableFactory();
        
        SfsValue col = context.getConfig(context.getSortColumnKey());
        SfsValue dir = context.getConfig(context.getSortDirectionKey());
        sorters.restore((String) col.getValue(), (String) dir.getValue());      

        for (int i = 0; i < names2.length; i++) {
            StockField field = StockField.findByName(names2[i]);
            if (field != null) {
                TableViewerColumn col2 = columns.applyLabel(fundamentalsView, field);
                sorters.applySorter(this, fundamentalsView, col2, field);
                tables.applyEditor(context, fundamentalsView, col2, field);                
                if (widths2 != null && i < widths2.length)
                    col2.getColumn().setWidth(widths2[i]);
            }
        }
        
        for (int i = 0; i < names1.length; i++) {
            StockField field = StockField.findByName(names1[i]);
            if (field != null) {               
                TableViewerColumn col1 = columns.applyLabel(pricesView, field);                
                sorters.applySorter(this, pricesView, col1, field);              
                tables.applyEditor(context, pricesView, col1, field);               
                if (widths1 != null && i < widths1.length)
                    col1.getColumn().setWidth(widths1[i]);
            }
        }  
    }
}
