/*
 * Builds the View menu, emptied and refilled on each show, with a switch-to submenu, folder and
 * chart toggles, and a restore submenu. The toggle and restore actions act on the main window
 * controller taken from the parent MainMenu.
 */
package com.brirarex.ui.main;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

import app.ui.Messages;
import app.ui.PageController;
import app.ui.RestoreSizesAction;
import app.ui.RestoreWindowAction;
import app.ui.ShowChartAction;
import app.ui.ShowFoldersAction;
import app.ui.SwitchToPortfolioAction;
import app.ui.SwitchToWatchlistMenu;

/**
 * View menu implementation.
 */
public class ViewMenu extends MenuManager implements PageController {

	final MainMenu parentMenu;

	public ViewMenu( MainMenu parentMenu ) {
		super( Messages.get( "action.view.text" ) );

		this.parentMenu = parentMenu;

		addMenuListener( this );
		// Clears the items before each show so buildMenu refills them from scratch.
		setRemoveAllWhenShown( true );
		addMenuListener( this );
	}

	@Override
	public void buildMenu( IMenuManager menu ) {

		// create controls
		final MenuManager switchMenu = new MenuManager( Messages.get( "action.switchto.text" ) );

		// Each entry's viewer is cast to a contribution item and added to the submenu.
		switchMenu.add( (IContributionItem) new SwitchToPortfolioAction().getViewer() );
		switchMenu.add( (IContributionItem) new SwitchToWatchlistMenu().getViewer() );

		add( (IContributionItem) switchMenu );
		add( new Separator() );

		// The actions get MainMenu's window controller, so they act on the main window.
		add( new ShowFoldersAction( parentMenu.mainWindow ) );
		add( new ShowChartAction( parentMenu.mainWindow ) );

		add( new Separator() );

		// Restore submenu holding the sizes and window restore actions.
		final MenuManager restoreMenu = new MenuManager( Messages.get( "action.view.restore.text" ) );
		restoreMenu.add( new RestoreSizesAction( parentMenu.mainWindow ) );
		restoreMenu.add( new RestoreWindowAction( parentMenu.mainWindow ) );
		add( (IContributionItem) restoreMenu );
	}
}
