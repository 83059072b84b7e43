/*
 * Builds the Help menu, emptied and refilled on each show. Which purchase or upgrade entries
 * appear depends on the license state, and the update check and about entries are left off on
 * macOS.
 */
package com.brirarex.ui.main;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

import app.ui.AboutAction;
import app.ui.CheckForUpdateAction;
import app.ui.HelpContactAction;
import app.ui.HelpFeedbackAction;
import app.ui.HelpGetStartedAction;
import app.ui.HelpLicenseAction;
import app.ui.HelpPurchaseAction;
import app.ui.HelpUsersGuideAction;
import app.ui.HelpWebsiteAction;
import app.ui.LicenseChecker;
import app.ui.LicenseManager;
import app.ui.Messages;
import app.ui.PageController;
import app.ui.UiUtils;
import app.ui.UpgradeTo3Action;

/**
 * Help menu class.
 */
public class HelpMenu extends MenuManager implements PageController {

	final MainMenu parentMenu;

	public HelpMenu( MainMenu parentMenu ) {
		super( Messages.get( "action.help.text" ) );

		this.parentMenu = parentMenu;

		addMenuListener( this );
		// Item removal on show is set after the listener is added; buildMenu refills the menu on
		// each open.
		setRemoveAllWhenShown( true );
	}

	@Override
	public void buildMenu( IMenuManager menu ) {

		// create controls
		add( new HelpUsersGuideAction() );
		add( new Separator() );

		add( new HelpGetStartedAction() );
		add( new HelpWebsiteAction() );

		// A licensed state adds the purchase and license entries; the upgrade entry appears only
		// when not licensed and the license reports the version as not allowed.
		if ( LicenseChecker.isLicensed() ) {
			add( new Separator() );
			add( new HelpPurchaseAction() );
			add( new HelpLicenseAction() );
		}
		else if ( !LicenseManager.getLicense().isVersionAllowed() ) {
			add( new Separator() );
			add( new UpgradeTo3Action() );
		}

		add( new Separator() );
		add( new HelpContactAction() );
		add( new HelpFeedbackAction() );

		// Update check and about are not shown on mac
		if ( !UiUtils.isMac() ) {
			add( new Separator() );
			if ( UiUtils.getPlatformManager().isUpdateCheckAllowed() ) {
				add( new CheckForUpdateAction() );
			}
			add( new AboutAction() );
		}

	}
}
