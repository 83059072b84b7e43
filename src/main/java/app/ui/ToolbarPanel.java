package app.ui;

import org.eclipse.swt.widgets.Composite;

/**
 * Toolbar for the watchlist panel. Each action is wrapped in a ToolItemHolder so that its style
 * can be changed after it is added.
 */
public class ToolbarPanel extends SearchBarComposite {

    private PricesRefreshAction pricesToolbarItem;
    private ToolItemHolder pricesToolbarHolder;

    private FundamentalsRefreshAction fundamentalsToolbarItem;
    private ToolItemHolder fundamentalsToolbarHolder;

    private WatchlistAddItem toolbarButton;
    private ToolItemHolder toolbarButtonHolder;

    private WatchlistItemDetails toolbarMenuItem;
    private ToolItemHolder toolbarMenuItemHolder;

    private WatchlistAlertConfig toolbarSearch;
    private ToolItemHolder toolbarSearchHolder;

    private WatchlistItemRemove toolbarSortItem;
    private ToolItemHolder toolbarSortItemHolder;

    private RefreshAction toolbarExtraItem;
    private ToolItemHolder toolbarExtraItemHolder;

 
    public ToolbarPanel(final WatchlistPanel wg, Composite parent) {
        super(wg, parent);
    }

    /**
     * Sets the buttons for the toolbar
     * @param tbar The reference to the ToolBarManager
     */
    @Override
    public void configureToolBar(ToolBarManager tbar) {
        // Every action and holder is created before any is added, so setTextVisible at the end
        // finds no null holder.
        pricesToolbarItem = new PricesRefreshAction(model);
        pricesToolbarHolder = new ToolItemHolder(pricesToolbarItem);
        
        fundamentalsToolbarItem = new FundamentalsRefreshAction(model);
        fundamentalsToolbarHolder = new ToolItemHolder(fundamentalsToolbarItem);
        
        toolbarButton = new WatchlistAddItem(model);
        toolbarButtonHolder = new ToolItemHolder(toolbarButton);
        
        toolbarMenuItem = new WatchlistItemDetails(model);
        toolbarMenuItemHolder = new ToolItemHolder(toolbarMenuItem);
        
        toolbarSearch = new WatchlistAlertConfig(model);
        toolbarSearchHolder = new ToolItemHolder(toolbarSearch);
        
        toolbarSortItem = new WatchlistItemRemove(model);
        toolbarSortItemHolder = new ToolItemHolder(toolbarSortItem);
        
        toolbarExtraItem = new RefreshAction(model);
        toolbarExtraItemHolder = new ToolItemHolder(toolbarExtraItem);

        // The add order fixes the left-to-right layout. The search holder goes in before the menu
        // item holder, which is not the order in which they are created.
        tbar.add(pricesToolbarHolder);
        tbar.add(fundamentalsToolbarHolder);
        tbar.add(new SeparatorItem());
        tbar.add(toolbarButtonHolder);
        tbar.add(toolbarSearchHolder);
        tbar.add(toolbarMenuItemHolder);
        tbar.add(toolbarSortItemHolder);
        tbar.add(new SeparatorItem());
        tbar.add(toolbarExtraItemHolder);
        // The cast assumes the saved UI_SHOW_TOOLBAR_TEXT value is a Boolean.
        boolean visible = ((Boolean) UiUtils
                .getSavedValue(FeedSetting.UI_SHOW_TOOLBAR_TEXT).getValue()).booleanValue();
        setTextVisible(visible);
    }


    /**
     * Only one of the two refresh actions is visible at a time, matching the table on show.
     */
    public void showFundamentalsToolbar() {
        pricesToolbarItem.setVisible(false);
        fundamentalsToolbarItem.setVisible(true);
    }

    @Override
    public void showPricesToolbar() {
        pricesToolbarItem.setVisible(true);
        fundamentalsToolbarItem.setVisible(false);
    }

    public void setTextVisible(boolean visible) {
        // Style 0 clears TEXT_STYLE on every holder.
        int style = 0;
        if (visible)
            style = ToolItemHolder.TEXT_STYLE;
        pricesToolbarHolder.setStyle(style);
        fundamentalsToolbarHolder.setStyle(style);
        toolbarButtonHolder.setStyle(style);        
        toolbarSearchHolder.setStyle(style);
        toolbarMenuItemHolder.setStyle(style);
        toolbarSortItemHolder.setStyle(style);
        toolbarExtraItemHolder.setStyle(style);       
    }

    /**
     * Everything is enabled first, so buttons disabled by an earlier state do not stay grey. EMPTY
     * then disables three actions, and MULTISELECTION disables only the item details action.
     */
    public void setSelectionState(SelectionState state) {
        setEnabled(true);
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
     * Assumes configureToolBar has already created the actions; before that the fields are null.
     */
    private void setEnabled(boolean value) {
        pricesToolbarItem.setEnabled(value);
        fundamentalsToolbarItem.setEnabled(value);
        toolbarButton.setEnabled(value);
        toolbarSearch.setEnabled(value);
        toolbarMenuItem.setEnabled(value);
        toolbarSortItem.setEnabled(value);
        toolbarExtraItem.setEnabled(value);
    }
}
