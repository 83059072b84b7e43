/*
 * Builds the portfolio toolbar and the area to its right, and switches both as the view changes.
 * configureToolBar creates each action with its own ActionContributionItem holder and keeps both.
 * setTextVisible later restyles every holder, while updateState, showDetailPanel and the
 * show*State methods check or enable the actions. All of these need configureToolBar to have run
 * first. createSearchArea stacks the search panel and the detail panel in one cell under a
 * StackLayout, and showMainPanel or showDetailPanel picks which one is on top.
 */
package app.ui;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Toolbar above the portfolio trees. The prices, fundamentals and reports buttons switch the
 * view; on the right either the search field (main panel) or the report parameters (detail panel)
 * are shown.
 */
public class PortfolioToolbarPanel extends SearchBarComposite {

    /**
     * Each action below is paired with the holder that places it in the toolbar: the action
     * carries the checked and enabled state, the holder carries the text mode.
     */
    private PricesRefreshAction pricesToolbarItem;
    private ActionContributionItem pricesToolbarHolder;

    private FundamentalsRefreshAction fundamentalsToolbarItem;
    private ActionContributionItem fundamentalsToolbarHolder;

    private PortfolioReportsViewAction reportsToolbarItem;
    private ActionContributionItem reportsToolbarHolder;

    private PortfolioAddAction addToolbarItem;
    private ActionContributionItem addToolbarHolder;

    private PortfolioAlertConfigAction alertToolbarItem;
    private ActionContributionItem alertToolbarHolder;

    private PortfolioDetailsAction detailsToolbarItem;
    private ActionContributionItem detailsToolbarHolder;

    private PortfolioRemoveAction removeToolbarItem;
    private ActionContributionItem removeToolbarHolder;

    private RefreshAction refreshToolbarItem;
    private ActionContributionItem refreshToolbarHolder;

    /**
     * Created by createSearchArea, which runs from the base constructor.
     */
    private StackLayout rightStack;
    private Composite detailPanel;

    public PortfolioToolbarPanel(PortfolioView view, Composite parent) {
        super(view, parent);
    }

    /**
     * Sets the buttons for the toolbar
     * @param tbar The reference to the ToolBarManager
     */
    @Override
    public void configureToolBar(ToolBarManager tbar) {
        // Every action is built on the same model and wrapped once; a holder created here is the
        // one setTextVisible changes later.
        pricesToolbarItem = new PricesRefreshAction(model);
        pricesToolbarHolder = new ActionContributionItem(pricesToolbarItem);

        fundamentalsToolbarItem = new FundamentalsRefreshAction(model);
        fundamentalsToolbarHolder = new ActionContributionItem(fundamentalsToolbarItem);

        reportsToolbarItem = new PortfolioReportsViewAction(model);
        reportsToolbarHolder = new ActionContributionItem(reportsToolbarItem);

        addToolbarItem = new PortfolioAddAction(model);
        addToolbarHolder = new ActionContributionItem(addToolbarItem);

        alertToolbarItem = new PortfolioAlertConfigAction(model);
        alertToolbarHolder = new ActionContributionItem(alertToolbarItem);

        detailsToolbarItem = new PortfolioDetailsAction(model);
        detailsToolbarHolder = new ActionContributionItem(detailsToolbarItem);

        removeToolbarItem = new PortfolioRemoveAction(model);
        removeToolbarHolder = new ActionContributionItem(removeToolbarItem);

        refreshToolbarItem = new RefreshAction(model);
        refreshToolbarHolder = new ActionContributionItem(refreshToolbarItem);

        // The add order is the button order: the three view switches, a separator, the four
        // actions on selected holdings, a separator, then refresh.
        tbar.add(pricesToolbarHolder);
        tbar.add(fundamentalsToolbarHolder);
        tbar.add(reportsToolbarHolder);
        tbar.add(new SeparatorItem());
        tbar.add(addToolbarHolder);
        tbar.add(alertToolbarHolder);
        tbar.add(detailsToolbarHolder);
        tbar.add(removeToolbarHolder);
        tbar.add(new SeparatorItem());
        tbar.add(refreshToolbarHolder);
        // The saved setting is cast to Boolean, so a value of another type throws
        // ClassCastException. setTextVisible comes last because it needs every holder created
        // above.
        boolean visible = ((Boolean) UiUtils
                .getSavedValue(FeedSetting.UI_SHOW_TOOLBAR_TEXT).getValue()).booleanValue();
        setTextVisible(visible);
    }

    /**
     * The search field and the detail panel share the right cell, one above the other.
     */
    @Override
    protected void createSearchArea(Composite container) {
        Composite right = new Composite(container, SWT.NONE);
        right.setLayoutData(Layouts.createFillGridData());
        rightStack = new StackLayout();
        right.setLayout(rightStack);
        createSearchField(right);
        // The detail panel starts empty and hidden behind the search panel; getDetailPanel hands
        // it out to be filled.
        detailPanel = new Composite(right, SWT.NONE);
        detailPanel.setLayout(Layouts.createTightLayout());
        rightStack.topControl = searchPanel;
    }

    public Composite getDetailPanel() {
        return detailPanel;
    }

    public void showMainPanel() {
        showRight(searchPanel);
    }

    public void showDetailPanel() {
        showRight(detailPanel);
        // Opening the detail panel also leaves the reports button as the only one down;
        // showMainPanel leaves the buttons as they are.
        pricesToolbarItem.setChecked(false);
        fundamentalsToolbarItem.setChecked(false);
        reportsToolbarItem.setChecked(true);
    }

    /**
     * Prices shown: only the prices button is down.
     */
    public void showSingleState() {
        pricesToolbarItem.setChecked(true);
        fundamentalsToolbarItem.setChecked(false);
        reportsToolbarItem.setChecked(false);
    }

    /**
     * Fundamentals shown: only the fundamentals button is down.
     */
    public void showEmptyState() {
        pricesToolbarItem.setChecked(false);
        fundamentalsToolbarItem.setChecked(true);
        reportsToolbarItem.setChecked(false);
    }

    private void showRight(Composite top) {
        rightStack.topControl = top;
        // StackLayout shows a new topControl only after its composite is laid out again, hence the
        // layout call on the panel's parent.
        top.getParent().layout();
    }

    public void setTextVisible(boolean visible) {
        // Style 0 clears MODE_FORCE_TEXT on every holder.
        int style = 0;
        if (visible)
            style = ActionContributionItem.MODE_FORCE_TEXT;
        pricesToolbarHolder.setMode(style);
        fundamentalsToolbarHolder.setMode(style);
        reportsToolbarHolder.setMode(style);
        addToolbarHolder.setMode(style);
        alertToolbarHolder.setMode(style);
        detailsToolbarHolder.setMode(style);
        removeToolbarHolder.setMode(style);
        refreshToolbarHolder.setMode(style);
    }

    /**
     * Everything is enabled first. EMPTY then disables the actions on selected holdings, and
     * MULTISELECTION disables only the details action.
     */
    public void updateState(SelectionState state) {
        // The prices, fundamentals and reports buttons are not touched here; only the show methods
        // set them. For example, SELECTION leaves all five enabled, MULTISELECTION leaves four
        // with details off, and EMPTY leaves only add and refresh.
        addToolbarItem.setEnabled(true);
        alertToolbarItem.setEnabled(true);
        detailsToolbarItem.setEnabled(true);
        removeToolbarItem.setEnabled(true);
        refreshToolbarItem.setEnabled(true);
        if (state == SelectionState.EMPTY) {
            alertToolbarItem.setEnabled(false);
            detailsToolbarItem.setEnabled(false);
            removeToolbarItem.setEnabled(false);
        } else if (state == SelectionState.MULTISELECTION) {
            detailsToolbarItem.setEnabled(false);
        }
    }
}
