package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * Generic composite that can be used to display a {@link PortfolioModel} in tree form. This is a re-usable composite,
 * when first created, it will be empty and can be set with different portfolios.
 */
public class HoldingsTreeComposite extends Composite {
    private static final StockField[] DEFAULT_COLUMNS = new StockField[] {
        //@formatter:off
        StockField.SYMBOL, StockField.LAST_TRADE, StockField.SHARES, StockField.BUY_PRICE,
        StockField.TOTAL_CHANGE, StockField.TOTAL_CHANGE_PERCENT, StockField.TOTAL_VALUE
        //@formatter:on
    };

    /**
     * Replaced in the constructor only when a non-null column array is passed.
     */
    private StockField[] columns = DEFAULT_COLUMNS;

    private PortfolioTreeModel model;
    TreeViewerHost viewer;
    private boolean selectable;
    private StockField sortColumn;
    private SortOrder sortDirection;

    /**
     * Creates an instance with the default set of columns.
     * @param parent parent composite
     */
    public HoldingsTreeComposite(Composite parent) {
        this(parent, null, true, null, null);
    }

    /**
     * Creates a Composite with the specified parameters.
     * @param parent parent composite, not null.
     * @param columns controls which columns to display. If null, the composite will use the default set of columns.
     * @param selectable if false, the tree is created without scroll bars. The default is true.
     * @param sortCol optional
     * @param sortOrder optional
     */
    public HoldingsTreeComposite(Composite parent, StockField[] columns, boolean selectable, StockField sortCol,
            SortOrder sortOrder) {
        super(parent, SWT.NONE);

        if (columns != null) {
            this.columns = columns;
        }

        this.selectable = selectable;
        this.sortColumn = sortCol;
        this.sortDirection = sortOrder;

        buildTree();
    }

    /**
     * Sets the portfolio to be displayed.
     * @param portfolio not null
     */
    public void setPortfolio(PortfolioModel portfolio) {
        // The model is created on the first call and reused afterwards, so one composite can show
        // different portfolios in turn.
        if (model == null) {
            model = new PortfolioTreeModel(portfolio);
        } else {
            model.setPortfolio(portfolio);
        }
        // Reloaded before the viewer gets it, so the refresh shows the new portfolio's data.
        model.reload();
        viewer.setContentProvider(model);
        viewer.setInput(model);
        viewer.refresh();
    }

    /**
     * Returns the underlying tree viewer, which shows the portfolio.
     * @return viewer object
     */
    public TreeViewerHost getViewer() {
        return viewer;
    }

    /**
     * Creates all the column headers and builds the tree.
     */
    protected void buildTree() {
        setLayout(Layouts.createNoMarginLayout());
        // Single-row full selection; scroll bars only when selectable.
        int flags = SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION;
        if (!selectable) {
            // Non-selectable trees drop the scroll bar flags and use NO_SCROLL instead.
            flags = SWT.SINGLE | SWT.NO_SCROLL | SWT.BORDER | SWT.FULL_SELECTION;
        }

        Tree tree = new Tree(this, flags);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        tree.setLayoutData(Layouts.createFullFillGridData());

        viewer = new TreeViewerHost(tree);
        viewer.setUseHashlookup(true);

        ColumnFactoryImpl factory = new ColumnFactoryImpl(null);
        PortfolioColumnFactory viewFactory = new PortfolioColumnFactory();

        // Sort state goes to the factory before any column is created through it. sortDirection
        // must be non-null whenever sortColumn is set, since its name is read.
        if (sortColumn != null) {
            viewFactory.restore(sortColumn.name(), sortDirection.name());
        }

        for (StockField field : columns) {
            TreeViewerColumn column = factory.applyLabel(viewer, field);
            // Each column gets its own listener bound to this composite and tree.
            viewFactory.applySorter(new HoldingsTreeListener(this, tree), viewer, column, field);
        }
        UiUtils.getPlatformManager().setTreeFont(tree, FontSettings.getZero());

        // Packing runs only on Mac Yosemite.
        if (UiUtils.isMacYosemite()) {
            pack();
        }
    }
}
