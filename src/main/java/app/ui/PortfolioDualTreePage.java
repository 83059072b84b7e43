/*
 * Shows one portfolio's rows in two trees, prices and fundamentals, and puts one of them on top of
 * the page's stack, or instead a holder composite whose own StackLayout carries other panels. The
 * two trees are kept in step: scrolling either moves the other to the row at the same position,
 * both get the same comparator and sort direction, only one holds the sort column at a time, and
 * the selection handlers of the two trees are linked to each other. The sort column and direction
 * are saved in the view's config under the prices keys, whichever tree is sorted. Set-up needs
 * createMainPanel first, then initSyncListeners before createTables, and createTables before
 * createMenus, restoreColumnLayout, onActivate or refreshItem.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class PortfolioDualTreePage extends TableViewPanel implements SortConfig
{
    /**
     * View whose portfolio, side panel and config store this page reads and writes.
     */
    PortfolioView context;
    PortfolioToolbarPanel filterBar;
    /**
     * Both trees are created in createMainPanel. Rows are matched between them by position under
     * the same parents.
     */
    Tree pricesTree;
    Tree fundsTree;
    /**
     * Viewer wrappers for the two trees, set by createTables.
     */
    TreeViewerHost pricesHost;
    TreeViewerHost fundsHost;
    /**
     * The host chosen last by showPricesTable or showFundsTable. It stays null until one of them
     * runs.
     */
    TreeViewerHost activeHost;
    /**
     * Composite that showEmptyPanel shows in place of a tree. tableStack is its own layout, and
     * setTopControl sets its top control.
     */
    Composite tableHolder;
    StackLayout tableStack;
    /**
     * Each tree's menu manager and popup menu, built in createMenus.
     */
    protected SwitchToMenu pricesMenuManager;
    protected SwitchToMenu fundsMenuManager;
    protected Menu pricesMenu;
    protected Menu fundsMenu;
    /**
     * Selection handlers built in initSyncListeners, each set as the other's parent handler.
     * applySelection does nothing while they are unset.
     */
    private PortfolioSelectionHandler pricesSyncListener;
    private PortfolioSelectionHandler fundsSyncListener;

    public PortfolioDualTreePage(PortfolioView context)
    {
        this.context = context;
    }

    public PortfolioView getContext()
    {
        return context;
    }

    @Override
    protected Composite createHeaderRow(Composite parent)
    {
        // This cast needs the inherited row's layout to be a GridLayout. Only the vertical margin
        // changes, to 2 pixels.
        Composite row = super.createHeaderRow(parent);
        ((GridLayout) row.getLayout()).marginHeight = 2;
        return row;
    }

    @Override
    protected void buildContent(Composite container)
    {
        // The toolbar starts in the EMPTY state until setDisplayMode changes it.
        filterBar = new PortfolioToolbarPanel(getContext(), container);
        filterBar.updateState(SelectionState.EMPTY);
    }

    @Override
    public Text getSearchText()
    {
        return filterBar.getSearchText();
    }

    /**
     * Marks the trees set up (true) or disposed (false); isCreated reads it.
     */
    public void setVisible(boolean visible)
    {
        created = visible;
    }

    /**
     * Both trees share the container. SWT.VIRTUAL lets items be filled on demand, and SWT.MULTI
     * allows several selected rows.
     */
    @Override
    protected Control createMainPanel(Composite container)
    {
        // Price table
        pricesTree = new Tree(container, SWT.MULTI | SWT.FULL_SELECTION | SWT.VIRTUAL);
        pricesTree.setLinesVisible(true);
        pricesTree.setHeaderVisible(true);

        // Fundamentals table
        fundsTree = new Tree(container, SWT.MULTI | SWT.FULL_SELECTION | SWT.VIRTUAL);
        fundsTree.setLinesVisible(true);
        fundsTree.setHeaderVisible(true);

        // Add scroll sync
        ScrollBar pricesBar = pricesTree.getVerticalBar();
        ScrollBar fundsBar = fundsTree.getVerticalBar();
        // Each scroll bar's selection event moves the other tree to the row that counterpart
        // finds.
        pricesBar.addListener(SWT.Selection, new PricesScrollSync(this));
        fundsBar.addListener(SWT.Selection, new FundsScrollSync(this));

        // The holder is a third child of the container, next to the two trees.
        tableHolder = new Composite(container, SWT.NONE);
        tableStack = new StackLayout();
        tableHolder.setLayout(tableStack);

        // Return prices tree as main viewer.
        return pricesTree;
    }

    /**
     * Restores the saved sort direction onto the sorter of whichever tree holds the sort column,
     * prices first, then fundamentals. The direction is read only when a sort column name is
     * stored, and sortBy writes both keys together. SortOrder.valueOf throws if the stored text
     * names no constant.
     */
    @Override
    public void load()
    {
        SfsValue key = context.getConfig(context.getPricesSortColumnKey());
        SfsValue order = context.getConfig(context.getPricesSortDirectionKey());
        if (key.getValue() != null)
        {
            SortOrder sort = SortOrder.valueOf((String) order.getValue());
            TreeColumn column = pricesTree.getSortColumn();
            // When neither tree holds a sort column, no direction is applied.
            if (column != null)
            {
                TableSorter sorter = (TableSorter) column.getData("sorter");
                sorter.setSorter(sorter, sort);
            }
            else
            {
                column = fundsTree.getSortColumn();
                if (column != null)
                {
                    TableSorter sorter = (TableSorter) column.getData("sorter");
                    sorter.setSorter(sorter, sort);
                }
            }
        }

        // Both trees get their font set before the inherited load runs.
        saveColumnState();
        super.load();
    }

    /**
     * Saves the column names and widths into the portfolio. Both keys must be FeedSetting values,
     * or the casts throw.
     */
    @Override
    protected void applySortState(String[] names, Integer[] widths, Enum<? extends WidgetKey> namesKey,
            Enum<? extends WidgetKey> widthsKey)
    {
        ColumnSettings.saveColumnSettings(context.getPortfolio(), names, widths,
                (FeedSetting) namesKey, (FeedSetting) widthsKey);
    }

    /**
     * Refreshes both trees, the hidden one too.
     */
    @Override
    public void onActivate()
    {
        pricesHost.refresh();
        fundsHost.refresh();
    }

    @Override
    public void setSortColumn2(ViewerColumn newColumn)
    {
        // A null column clears the sort indicator on both trees.
        if (newColumn == null)
        {
            pricesHost.getTree().setSortColumn(null);
            fundsHost.getTree().setSortColumn(null);
        }
        else
        {
            // newColumn must be a TreeViewerColumn. The tree that owns the column gets it as sort
            // column, and the other tree is cleared.
            TreeViewerColumn item = (TreeViewerColumn)newColumn;
            if (item.getColumn().getParent() == pricesHost.getTree())
            {
                pricesHost.getTree().setSortColumn(item.getColumn());
                fundsHost.getTree().setSortColumn(null);
            }
            else
            {
                pricesHost.getTree().setSortColumn(null);
                fundsHost.getTree().setSortColumn(item.getColumn());
            }
        }
    }

    /**
     * Both hosts get the same comparator, so the trees order their rows the same way, which the
     * position-based scroll sync depends on.
     */
    @Override
    public void setFilter(ViewerComparator newFilter)
    {
        pricesHost.setComparator(newFilter);
        fundsHost.setComparator(newFilter);
    }

    /**
     * Sets the direction indicator on both trees, since either may hold the sort column.
     */
    @Override
    public void setSortOrder(SortOrder newSortOrder)
    {
        pricesHost.getTree().setSortDirection(newSortOrder.getStyle());
        fundsHost.getTree().setSortDirection(newSortOrder.getStyle());
    }

    /**
     * Stores the field and order by their enum names under the prices keys, whichever tree is
     * sorted. sortOrder must be non-null whenever sortBy is. A null field removes both keys, and
     * load then restores nothing.
     */
    @Override
    public void sortBy(StockField sortBy, SortOrder sortOrder)
    {
        if (sortBy != null)
        {
            context.setConfig(context.getPricesSortColumnKey(), sortBy.name());
            context.setConfig(context.getPricesSortDirectionKey(), sortOrder.name());
        }
        else
        {
            context.removeConfig(context.getPricesSortColumnKey());
            context.removeConfig(context.getPricesSortDirectionKey());
        }
    }

    /**
     * Null until showPricesTable or showFundsTable has run.
     */
    public TreeViewerHost getActiveTable()
    {
        return activeHost;
    }

    /**
     * Puts the prices tree on top and makes its host the one getSelectedItems reads. The filter
     * bar shows its main panel in single state.
     */
    public void showPricesTable()
    {
        showControl(pricesTree);
        activeHost = pricesHost;
        filterBar.showMainPanel();
        filterBar.showSingleState();
    }

    /**
     * Puts the fundamentals tree on top and makes its host active. The filter bar shows its main
     * panel in empty state.
     */
    public void showFundsTable()
    {
        showControl(fundsTree);
        activeHost = fundsHost;
        filterBar.showMainPanel();
        filterBar.showEmptyState();
    }

    /**
     * Leaves activeHost unchanged, so getSelectedItems still reads the last tree that was shown.
     */
    public void showEmptyPanel()
    {
        showControl(tableHolder);
        filterBar.showDetailPanel();
        context.getSidePanel().reselectCurrent();
    }

    /**
     * Compares the inherited stack's top control with the holder that showEmptyPanel shows.
     */
    public boolean isEmptyPanelShown()
    {
        return (stack.topControl == tableHolder);
    }

    /**
     * The holder is laid out again so the new top panel is sized and shown.
     */
    public void setTopControl(Composite panel)
    {
        tableStack.topControl = panel;
        tableHolder.layout();
    }

    /**
     * Wraps both trees in hosts and gives them to the selection handlers. initSyncListeners must
     * have run first, or setViewer is called on null. Each tree then gets its own tooltip listener
     * for six event types.
     */
    public void createTables()
    {
        pricesHost = new TreeViewerHost(pricesTree);
        fundsHost = new TreeViewerHost(fundsTree);

        pricesSyncListener.setViewer(pricesHost);
        fundsSyncListener.setViewer(fundsHost);
        pricesHost.addTreeListener(pricesSyncListener);
        fundsHost.addTreeListener(fundsSyncListener);

        // One listener per tree hides and shows the hover tooltip, as in the watchlist.
        for (TreeViewerHost host : new TreeViewerHost[] {pricesHost, fundsHost})
        {
            TableTooltipListener delegate = new TableTooltipListener(host);
            for (int type : new int[] {SWT.Dispose, SWT.KeyDown, SWT.MouseMove, SWT.MouseVerticalWheel, SWT.MouseHover, SWT.MouseDown})
            {
                host.getTree().addListener(type, delegate);
            }
        }
    }

    /**
     * Builds both trees' columns from saved names and widths, fundamentals first, then prices. The
     * saved sort key and direction go into the column factory before any sorter is attached. A
     * name that does not parse as a StockField is skipped but keeps its index, so widths stay
     * aligned: with names [A, x, C] and widths [50, 60, 70], where x does not parse, C gets 70.
     */
    public void restoreColumnLayout(String[] priceNames, Integer[] priceWidths, String[] fundNames,
            Integer[] fundWidths)
    {
        ColumnFactoryImpl colFactory = new ColumnFactoryImpl(context);
        PortfolioColumnFactory viewFactory = new PortfolioColumnFactory();

        ColumnEditorFactory editorFactory = new ColumnEditorFactory();

        SfsValue key = context.getConfig(context.getPricesSortColumnKey());
        SfsValue order = context.getConfig(context.getPricesSortDirectionKey());
        viewFactory.restore((String) key.getValue(), (String) order.getValue());

        // Create columns according to settings.
        StockField pricesField;
        StockField fundsField;
        TreeViewerColumn columnItem;
        for (int i = 0; i < fundNames.length; i++)
        {
            fundsField = StockField.parseOrNull(fundNames[i]);
            if (fundsField != null)
            {
                columnItem = colFactory.applyLabel(fundsHost, fundsField);
                BenchmarkColumnFactory.updateColumnText(context.getPortfolio().getBenchmarkSymbol(), columnItem, fundsField);
                viewFactory.applySorter(this, fundsHost, columnItem, fundsField);
                editorFactory.applyEditor(context, fundsHost, columnItem, fundsField);
                // Width arrays may be null or shorter than the names. Such columns keep their
                // default width.
                if (fundWidths != null && i < fundWidths.length)
                {
                    columnItem.getColumn().setWidth(fundWidths[i]);
                }
            }
        }
        for (int i = 0; i < priceNames.length; i++)
        {
            pricesField = StockField.parseOrNull(priceNames[i]);
            if (pricesField != null)
            {
                columnItem = colFactory.applyLabel(pricesHost, pricesField);
                BenchmarkColumnFactory.updateColumnText(context.getPortfolio().getBenchmarkSymbol(), columnItem, pricesField);
                viewFactory.applySorter(this, pricesHost, columnItem, pricesField);
                editorFactory.applyEditor(context, pricesHost, columnItem, pricesField);
                if (priceWidths != null && i < priceWidths.length)
                {
                    columnItem.getColumn().setWidth(priceWidths[i]);
                }
            }
        }
    }

    /**
     * Each measure and paint listener is bound to the tree it is added to.
     */
    public void addTreeListeners()
    {
        // Custom item measuring and painting for both trees
        pricesTree.addListener(SWT.MeasureItem, new TreeColumnAccessor(pricesTree));
        fundsTree.addListener(SWT.MeasureItem, new TreeColumnAccessor(fundsTree));

        pricesTree.addListener(SWT.PaintItem, new TreeCueIconPainter(pricesTree));
        fundsTree.addListener(SWT.PaintItem, new TreeCueIconPainter(fundsTree));
    }

    /**
     * Needs createTables, since each menu is parented to its host's shell. Each tree gets its own
     * menu manager, popup menu, column dialog listener and column packer. The portfolio list from
     * the quote set is passed, with a raw cast, to both column actions.
     */
    public void createMenus()
    {
        List<Security> symbols = (List) AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();

        // Price trees
        PricesColumnsUniqueAction pricesAction =
                new PricesColumnsUniqueAction(this, context.getPortfolio(), symbols);

        pricesMenuManager = new SwitchToMenu();
        pricesMenuManager.setSelectionSource(getContext());
        pricesMenu = new Menu(pricesHost.getControl().getShell(), SWT.POP_UP);

        final SelectionAdapter pricesAdapter = new PricesColumnsMenuListener(this, pricesAction);

        final TreeColumnsPacker pricesTreePacker = new TreeColumnsPacker(pricesHost.getTree());
        addColumnMenu(pricesHost, pricesMenuManager, pricesMenu, pricesAdapter, pricesTreePacker);

        // Fundamentals trees
        FundsColumnsUniqueAction fundsAction =
                new FundsColumnsUniqueAction(this, context.getPortfolio(), symbols);

        fundsMenuManager = new SwitchToMenu();
        fundsMenuManager.setSelectionSource(getContext());
        fundsMenu = new Menu(fundsHost.getControl().getShell(), SWT.POP_UP);

        final SelectionAdapter fundsAdapter = new FundsColumnsMenuListener(this, fundsAction);

        final TreeColumnsPacker fundsTreePacker = new TreeColumnsPacker(fundsHost.getTree());
        addColumnMenu(fundsHost, fundsMenuManager, fundsMenu, fundsAdapter, fundsTreePacker);
    }

    @Override
    protected boolean isInHeader(int x, int y, ColumnViewer model)
    {
        // The viewer's control must be a Tree for this cast.
        Tree tree = (Tree) model.getControl();
        return isInTreeHeader(x, y, tree);
    }

    /**
     * Each handler listens to its own tree's mouse and selection events and is set as the other's
     * parent handler. Must run before createTables.
     */
    protected void initSyncListeners()
    {
        pricesSyncListener = new PortfolioSelectionHandler(context, pricesTree);
        pricesTree.addMouseListener(pricesSyncListener);
        pricesTree.addSelectionListener(pricesSyncListener);

        fundsSyncListener = new PortfolioSelectionHandler(context, fundsTree);
        fundsTree.addMouseListener(fundsSyncListener);
        fundsTree.addSelectionListener(fundsSyncListener);

        pricesSyncListener.setParentHandler(fundsSyncListener);
        fundsSyncListener.setParentHandler(pricesSyncListener);
    }

    /**
     * The prices handler takes the selection the normal way and the fundamentals handler quietly.
     */
    public void applySelection(Security[] securities)
    {
        if (pricesSyncListener != null)
        {
            pricesSyncListener.setSelection(securities);
            fundsSyncListener.setSelectionQuietly(securities);
        }
    }

    public void setDisplayMode(SelectionState mode)
    {
        filterBar.updateState(mode);
    }

    /**
     * Reads the selection of the active tree only and casts each item's data to Security. An empty
     * selection gives an empty array. An active host must already be set.
     */
    public Security[] getSelectedItems()
    {
        Tree tree = getActiveTable().getTree();
        TreeItem[] selectedItems = tree.getSelection();
        Security[] selectedObjects = null;
        if (selectedItems != null)
        {
            selectedObjects = new Security[selectedItems.length];
            for (int i = 0; i < selectedItems.length; i++)
            {
                selectedObjects[i] = (Security) selectedItems[i].getData();
            }
        }
        return selectedObjects;
    }

    /**
     * Updates the row in both trees. For a TransactionGroup, each child security is updated in
     * both trees as well.
     */
    public void refreshItem(QuotedItemModel item)
    {
        pricesHost.update(item, (String[]) null);
        fundsHost.update(item, (String[]) null);
        if (item instanceof TransactionGroup)
        {
            TransactionGroup tr = (TransactionGroup) item;
            for (Security body : tr.getChildren())
            {
                pricesHost.update(body, (String[]) null);
                fundsHost.update(body, (String[]) null);
            }
        }
    }

    /**
     * Returns the TableSorter kept as "sorter" data on the sort column, looking at the prices tree
     * first and then at fundamentals. Gives null before the trees exist or when neither tree is
     * sorted.
     */
    public TableSorter<QuotedItemModel> getSorter()
    {
        if (pricesTree == null)
        {
            return null;
        }

        TreeColumn column = pricesTree.getSortColumn();
        if (column != null)
        {
            return (TableSorter<QuotedItemModel>) column.getData("sorter");
        }

        column = fundsTree.getSortColumn();
        if (column != null)
        {
            return (TableSorter<QuotedItemModel>) column.getData("sorter");
        }

        return null;
    }

    protected void onPageReady()
    {
    }

    /**
     * Only the prices tree is watched. TreeResizeListener removes itself after the first resize
     * and schedules the column listeners 500 ms later.
     */
    protected void addResizeListener()
    {
        pricesTree.addControlListener(new TreeResizeListener(this));
    }

    public Composite getFilterBarComposite()
    {
        // The filter bar's detail panel, the one showEmptyPanel shows.
        return filterBar.getDetailPanel();
    }

    public Composite getTableHolder()
    {
        return tableHolder;
    }

    /**
     * Sets both trees' font from FontSettings.getZero through the platform manager and does
     * nothing else.
     */
    public void saveColumnState()
    {
        UiUtils.getPlatformManager().setTreeFont(pricesTree, FontSettings.getZero());
        UiUtils.getPlatformManager().setTreeFont(fundsTree, FontSettings.getZero());
    }

    /**
     * The row of to at the same place as item in from: the same index under the same parents, or
     * null where to has no such row. The scroll listeners keep the trees' top rows alike with it.
     */
    static TreeItem counterpart(TreeItem item, Tree from, Tree to)
    {
        // A top-level item maps by its index in from. A nested item first maps its parent, then
        // takes the same child index there. For example, child 2 of top-level row 3 maps to child
        // 2 of row 3 in to, or to null if that row has fewer than 3 children.
        TreeItem parent = item.getParentItem();
        if (parent == null)
        {
            int index = from.indexOf(item);
            return index >= 0 && index < to.getItemCount() ? to.getItem(index) : null;
        }
        TreeItem other = counterpart(parent, from, to);
        int index = parent.indexOf(item);
        return other != null && index >= 0 && index < other.getItemCount() ? other.getItem(index) : null;
    }
}
