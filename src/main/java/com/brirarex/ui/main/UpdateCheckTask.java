/*
 * UI runnable that opens the usage consent dialog and stores the user's answer as the update-check
 * preference, which FirstRunTask reads to decide whether to check for updates.
 */
package com.brirarex.ui.main;

import app.ui.AppAccessor;
import app.ui.FeedSetting;
import app.ui.PrefUtil;
import app.ui.UsageConsentDialog;

/**
 * Asks the user about update checks and stores the answer.
 */
class UpdateCheckTask implements Runnable {

	final BackgroundTaskScheduler owner;

	UpdateCheckTask( BackgroundTaskScheduler owner ) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final UsageConsentDialog dlg = new UsageConsentDialog( AppAccessor.getShell() );
		// Blocks until the dialog closes; when run through syncExec the calling timer thread waits
		// as well.
		final boolean ret = dlg.openAndWait();

		// Storing true or false means later starts never see a null answer, so the dialog is not
		// shown again.
		PrefUtil.storePref( FeedSetting.PREF_UPDATE_CHECK, Boolean.valueOf( ret ) );
	}

}
