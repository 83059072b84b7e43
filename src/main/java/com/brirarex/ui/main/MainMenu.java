package com.brirarex.ui.main;

import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Shell;

import app.ui.ActionMenu;
import app.ui.ColumnSet;
import app.ui.ContributionItem;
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
public class MainMenu extends ActionMenu {
    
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
        add((ContributionItem) new FileMenu(this));
        add((ContributionItem) new ViewMenu(this));

        // chart menu
        chartController = new PortfolioScreen();
        add((ContributionItem) chartController.getMenu());
        
        // quote menu
        quoteController = new WatchlistActionGroup();
        add((ContributionItem) quoteController.getMenu());
        
        // help menu
        add((ContributionItem) new HelpMenu(this));
    }
    
    /**
     * Installs the menu bar built for this shell, then updates every item so enablement matches
     * the current state.
     */
    public void attachMenuBar(final Shell shell) {
        shell.setMenuBar(attachMenuBar((Decorations)shell));
        updateItems(true);
    }
    
    
    /**
     * Points one controller at the selected panel and clears the target of the other. Any other
     * type clears both targets. Both menu listeners are always reset to null.
     */
    public void updateSelection(final ColumnSet f) {
        
        if (f instanceof WatchlistPanel) {
            chartController.setTarget(null);
            chartController.setMenuListener(null);
            quoteController.setContainer((ViewerContainer)f);
            quoteController.setMenuListener(null);
        } else if (f instanceof PortfolioView) {
            quoteController.setTarget(null);
            quoteController.setMenuListener(null);
            chartController.setContainer((ViewerContainer)f);
            chartController.setMenuListener(null);
        } else if (f instanceof PortfolioView2) {
            quoteController.setTarget(null);
            quoteController.setMenuListener(null);
            chartController.setTarget((Target)f);
            chartController.setMenuListener(null);
        } else {
            quoteController.setTarget(null);
            quoteController.setMenuListener(null);
            chartController.setTarget(null);
            chartController.setMenuListener(null);
        }    
        
    }

    
}
