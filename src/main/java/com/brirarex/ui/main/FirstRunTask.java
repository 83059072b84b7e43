/*
 * Decides once at startup between the first-run path and the normal update-check path. On a first
 * run it asks for update-check consent, marks the welcome window to show and shows it; otherwise
 * it asks for consent only if no answer is stored, then starts an update check if consent is true.
 */
package com.brirarex.ui.main;

import java.util.TimerTask;

import app.ui.FeedSetting;
import app.ui.NamedValue;
import app.ui.PrefUtil;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;
import app.ui.TreeEventHandler;
import app.ui.UpdateChecker;

/**
 * Runs the first run tasks, or else the update check.
 */
class FirstRunTask extends TimerTask {

	final BackgroundTaskScheduler owner;

	FirstRunTask( BackgroundTaskScheduler owner ) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {

		// A missing runtime flag counts as not a first run.
		final Boolean firstRun = (Boolean) RuntimeSettings.getRuntime( ServiceKey.APP_IS_FIRST_RUN );
		if ( firstRun != null && firstRun ) {

			BackgroundTaskScheduler.logger.debug( "MWC: First run tasks will run" );
			// On macOS standalone this blocks until the consent dialog closes; elsewhere it does
			// nothing.
			owner.scheduleUpdateCheck();

			// Stored before showWelcomeIfFirstRun so that call finds true and shows the welcome
			// help.
			PrefUtil.storePref( ServiceKey.APP_SHOW_WELCOME_WINDOW, true );

			owner.showWelcomeIfFirstRun();
		}
		else {

			// A null value means the user has never answered, so the consent dialog is shown.
			final NamedValue prefVal = PrefUtil.getPrefOrNull( FeedSetting.PREF_UPDATE_CHECK, false );
			if ( prefVal.getValue() == null )
				owner.scheduleUpdateCheck();
			// After the user has answered, checks for updates
			final NamedValue updChkAnswer = PrefUtil.getPref( FeedSetting.PREF_UPDATE_CHECK );
			// Null or false both skip the update check.
			if ( updChkAnswer.getValue() != null && (Boolean) updChkAnswer.getValue() ) {
				BackgroundTaskScheduler.logger.debug( "MWC: CheckForUpdateTask will run" );
				// Run auto-check thread for the updates
				final UpdateChecker uc = new UpdateChecker();
				uc.setListener( new TreeEventHandler() );
				uc.checkForUpdates( true );

			} else {
				BackgroundTaskScheduler.logger.debug( "MWC: CheckForUpdateTask will not run" );
			}
			// Shows the welcome help only if the stored preference is still true.
			owner.showWelcomeIfFirstRun();
		}
	}
}
