/*
 * Builds the watchlist toolbar from seven actions, each created on the inherited model and added
 * through its holder. Button checked states follow which table is shown, and text visibility comes
 * from a saved setting. Enablement follows the current selection state. configureToolBar must run
 * before any other method, since each of them dereferences the fields it sets.
 */
package app.ui;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.widgets.Composite;

/**
 * Toolbar for the watchlist panel. Each action is wrapped in an ActionContributionItem so that
 * its style can be changed after it is added.
 */
public class ToolbarPanel extends SearchBarComposite {

    /**
     * Every action and holder field is null until configureToolBar assigns it.
     */
    private PricesRefreshAction pricesToolbarItem;
    private ActionContributionItem pricesToolbarHolder;

    private FundamentalsRefreshAction fundamentalsToolbarItem;
    private ActionContributionItem fundamentalsToolbarHolder;

    private WatchlistAddItem toolbarButton;
    private ActionContributionItem toolbarButtonHolder;

    private WatchlistItemDetails toolbarMenuItem;
    private ActionContributionItem toolbarMenuItemHolder;

    private WatchlistAlertConfig toolbarSearch;
    private ActionContributionItem toolbarSearchHolder;

    private WatchlistItemRemove toolbarSortItem;
    private ActionContributionItem toolbarSortItemHolder;

    private RefreshAction toolbarExtraItem;
    private ActionContributionItem toolbarExtraItemHolder;

 
    public ToolbarPanel(final WatchlistPanel wg, Composite parent) {
        super(wg, parent);
    }

    /**
     * Sets the buttons for the toolbar
     * @param tbar The reference to the ToolBarManager
     */
    @Override
    public void configureToolBar(ToolBarManager tbar) {
        // Each action is built on the same inherited model, so all seven buttons act on one shared
        // source.
        pricesToolbarItem = new PricesRefreshAction(model);
        pricesToolbarHolder = new ActionContributionItem(pricesToolbarItem);
        
        fundamentalsToolbarItem = new FundamentalsRefreshAction(model);
        fundamentalsToolbarHolder = new ActionContributionItem(fundamentalsToolbarItem);
        
        toolbarButton = new WatchlistAddItem(model);
        toolbarButtonHolder = new ActionContributionItem(toolbarButton);
        
        toolbarMenuItem = new WatchlistItemDetails(model);
        toolbarMenuItemHolder = new ActionContributionItem(toolbarMenuItem);
        
        toolbarSearch = new WatchlistAlertConfig(model);
        toolbarSearchHolder = new ActionContributionItem(toolbarSearch);
        
        toolbarSortItem = new WatchlistItemRemove(model);
        toolbarSortItemHolder = new ActionContributionItem(toolbarSortItem);
        
        toolbarExtraItem = new RefreshAction(model);
        toolbarExtraItemHolder = new ActionContributionItem(toolbarExtraItem);

        // The resulting bar reads: prices refresh, fundamentals refresh, separator, add, alert
        // config, details, remove, separator, refresh. The alert config holder goes in ahead of
        // the details holder.
        tbar.add(pricesToolbarHolder);
        tbar.add(fundamentalsToolbarHolder);
        tbar.add(new SeparatorItem());
        tbar.add(toolbarButtonHolder);
        tbar.add(toolbarSearchHolder);
        tbar.add(toolbarMenuItemHolder);
        tbar.add(toolbarSortItemHolder);
        tbar.add(new SeparatorItem());
        tbar.add(toolbarExtraItemHolder);
        // The saved text setting is applied last because setTextVisible touches all seven holders,
        // which exist only at this point.
        boolean visible = ((Boolean) UiUtils
                .getSavedValue(FeedSetting.UI_SHOW_TOOLBAR_TEXT).getValue()).booleanValue();
        setTextVisible(visible);
    }


    /**
     * Only one of the two refresh buttons is down at a time, matching the table on show.
     */
    public void showFundamentalsToolbar() {
        pricesToolbarItem.setChecked(false);
        fundamentalsToolbarItem.setChecked(true);
    }

    /**
     * Mirror of showFundamentalsToolbar: the prices button is checked and the fundamentals button
     * is cleared.
     */
    public void showPricesToolbar() {
        pricesToolbarItem.setChecked(true);
        fundamentalsToolbarItem.setChecked(false);
    }

    public void setTextVisible(boolean visible) {
        // Style 0 clears MODE_FORCE_TEXT on every holder.
        int style = 0;
        if (visible)
            style = ActionContributionItem.MODE_FORCE_TEXT;
        pricesToolbarHolder.setMode(style);
        fundamentalsToolbarHolder.setMode(style);
        toolbarButtonHolder.setMode(style);        
        toolbarSearchHolder.setMode(style);
        toolbarMenuItemHolder.setMode(style);
        toolbarSortItemHolder.setMode(style);
        toolbarExtraItemHolder.setMode(style);       
    }

    /**
     * Enabling everything first means buttons disabled by an earlier state do not stay grey. EMPTY
     * then turns off alert config, details and remove. MULTISELECTION turns off details only. Any
     * other state leaves all seven enabled.
     */
    public void setSelectionState(SelectionState state) {
        setActionsEnabled(true);
        if(state == SelectionState.EMPTY) {
            // make toolbar buttons grey
            toolbarSearch.setEnabled(false);
            toolbarMenuItem.setEnabled(false);
            toolbarSortItem.setEnabled(false);
        } else if(state == SelectionState.MULTISELECTION) {
            toolbarMenuItem.setEnabled(false);    
        }
    }
    
    /**
     * Covers all seven actions, including the two refresh toggles; in this file it is only ever
     * called with true.
     */
    private void setActionsEnabled(boolean value) {
        pricesToolbarItem.setEnabled(value);
        fundamentalsToolbarItem.setEnabled(value);
        toolbarButton.setEnabled(value);
        toolbarSearch.setEnabled(value);
        toolbarMenuItem.setEnabled(value);
        toolbarSortItem.setEnabled(value);
        toolbarExtraItem.setEnabled(value);
    }
}
