package com.brirarex.ui.main;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import app.ui.ColumnSet;
import app.ui.PortfolioScreen;
import app.ui.PortfolioView;
import app.ui.PortfolioView2;
import app.ui.Target;
import app.ui.ViewerContainer;
import app.ui.WatchlistActionGroup;
import app.ui.WatchlistPanel;

/**
 * Main application menu bar.
 */
public class MainMenu extends MenuManager {
    
    protected WatchlistActionGroup quoteController;
    protected PortfolioScreen chartController;
    
    protected MainWindowController mainWindow;
    
    /**
     * Adds the top-level menus in the order File, View, chart, quote, Help. mainWindow is set
     * first because ViewMenu reads it from this object.
     */
    public MainMenu(MainWindowController mainWindow) {
        
        this.mainWindow = mainWindow;

        // build menu
        add((IContributionItem) new FileMenu(this));
        add((IContributionItem) new ViewMenu(this));

        // chart menu
        chartController = new PortfolioScreen();
        add((IContributionItem) chartController.getTable());
        
        // quote menu
        quoteController = new WatchlistActionGroup();
        add((IContributionItem) quoteController.getTable());
        
        // help menu
        add((IContributionItem) new HelpMenu(this));
    }
    
    /**
     * Installs the menu bar built for this shell, then updates every item so enablement matches
     * the current state.
     */
    public void attachMenuBar(final Shell shell) {
        shell.setMenuBar(createMenuBar((Decorations)shell));
        updateAll(true);
        // The menus build their items when shown. Building them once now gives their actions'
        // shortcuts (F5, Ctrl+Q) effect before a menu is first opened.
        for (MenuItem item : shell.getMenuBar().getItems()) {
            item.getMenu().notifyListeners(SWT.Show, new Event());
        }
    }
    
    
    /**
     * Points one controller at the selected panel and clears the target of the other. Any other
     * type clears both targets.
     */
    public void updateSelection(final ColumnSet f) {
        
        if (f instanceof WatchlistPanel) {
            chartController.setSelectionSource(null);
            quoteController.setSelectionSource((ViewerContainer)f);
        } else if (f instanceof PortfolioView) {
            quoteController.setSelectionSource(null);
            chartController.setSelectionSource((ViewerContainer)f);
        } else if (f instanceof PortfolioView2) {
            quoteController.setSelectionSource(null);
            chartController.setSelectionSource((Target)f);
        } else {
            quoteController.setSelectionSource(null);
            chartController.setSelectionSource(null);
        }    
        
    }

    
}
