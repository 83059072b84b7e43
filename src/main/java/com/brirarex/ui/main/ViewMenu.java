package com.brirarex.ui.main;

import app.ui.ActionMenu;
import app.ui.ContributionItem;
import app.ui.Messages;
import app.ui.MenuListener;
import app.ui.PageController;
import app.ui.RestoreSizesAction;
import app.ui.RestoreWindowAction;
import app.ui.SeparatorColumn;
import app.ui.ShowChartAction;
import app.ui.ShowFoldersAction;
import app.ui.SwitchToPortfolioAction;
import app.ui.SwitchToWatchlistMenu;

/**
 * View menu implementation.
 */
public class ViewMenu extends ActionMenu implements PageController {

	final MainMenu parentMenu;

	/**
	 * Items are removed on each show and rebuilt by buildMenu.
	 */
	public ViewMenu( MainMenu parentMenu ) {
		super( Messages.get( "action.view.text" ) );

		this.parentMenu = parentMenu;

		setPageController( this );
		setRemoveAllWhenShown( true );
		addMenuListener( (MenuListener) this );
	}

	@Override
	public void buildMenu( MenuListener menu ) {

		// create controls
		final ActionMenu switchMenu = new ActionMenu( Messages.get( "action.switchto.text" ) );

		// The submenu gets each action's getMenuItem() rather than the action itself.
		switchMenu.add( (ContributionItem) new SwitchToPortfolioAction().getMenuItem() );
		switchMenu.add( (ContributionItem) new SwitchToWatchlistMenu().getMenuItem() );

		add( (ContributionItem) switchMenu );
		add( new SeparatorColumn() );

		// These actions take the main window controller from the parent menu. MainMenu sets that
		// controller before it constructs this menu.
		add( new ShowFoldersAction( parentMenu.mainWindow ) );
		add( new ShowChartAction( parentMenu.mainWindow ) );

		add( new SeparatorColumn() );

		final ActionMenu restoreMenu = new ActionMenu( Messages.get( "action.view.restore.text" ) );
		restoreMenu.add( new RestoreSizesAction( parentMenu.mainWindow ) );
		restoreMenu.add( new RestoreWindowAction( parentMenu.mainWindow ) );
		add( (ContributionItem) restoreMenu );
	}
}
