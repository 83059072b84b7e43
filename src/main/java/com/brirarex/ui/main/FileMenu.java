/*
 * Builds the File menu, which is emptied and refilled each time it opens. buildMenu adds new-item
 * actions, refresh, a portfolio import submenu, watchlist import, sync, backup and restore, and
 * appends preferences and exit only outside macOS. MainMenu creates it and MainMenu.attachMenuBar
 * fires a show event once so the actions' shortcuts work before the menu is first opened.
 */
package com.brirarex.ui.main;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

import app.ui.BackupAction;
import app.ui.ExitAction;
import app.ui.ImportBrokerageAction;
import app.ui.ImportCsvAction;
import app.ui.ImportOfxAction;
import app.ui.ImportQifAction;
import app.ui.ImportWatchlistCsvAction;
import app.ui.Messages;
import app.ui.OnlineSyncAction;
import app.ui.PageController;
import app.ui.PortfolioNewAction;
import app.ui.PreferencesAction;
import app.ui.RefreshAllAction;
import app.ui.RestoreAction;
import app.ui.UiUtils;
import app.ui.WatchlistNew;

/**
 * File menu; its items are rebuilt each time it is shown.
 */
public class FileMenu extends MenuManager implements PageController {
    
    final MainMenu parentMenu;
    
    public FileMenu(MainMenu parentMenu) {
        super(Messages.get("action.file.text"));
        
        this.parentMenu = parentMenu;

        addMenuListener(this);
        // JFace removes every item before notifying listeners on each show, so buildMenu adds a
        // fresh set instead of piling up duplicates.
        setRemoveAllWhenShown( true );
        addMenuListener( this );
        
    }
    
    @Override
    public void buildMenu( IMenuManager menu ) {
        
        // create controls
        add(new PortfolioNewAction());
        add(new WatchlistNew());
        add(new Separator());

        add(new RefreshAllAction());
        add(new Separator());
        // Portfolio import menu
        final MenuManager importMenu = new MenuManager(Messages.get("action.file.importportfolio"));
        importMenu.add(new ImportBrokerageAction());
        importMenu.add(new ImportOfxAction());
        importMenu.add(new ImportQifAction());
        importMenu.add(new ImportCsvAction());
        add( (IContributionItem) importMenu );
        // Simple watchlist import menu
        add(new ImportWatchlistCsvAction());
        add(new Separator());

        add(new OnlineSyncAction());
        add(new BackupAction());
        add(new RestoreAction());
        
        // Preferences and exit are not shown on mac
        if (!UiUtils.isMac()) {
            add(new Separator());
            add(new PreferencesAction());
            add(new Separator());
            add(new ExitAction());
        }
        
    }
}
