/*
 * Writes a timestamped zip backup of the application data, then prunes older auto backups in the
 * same directory down to the configured maximum. It runs only when the auto-backup setting is on
 * and LicenseChecker.isLicensed() returns false. Backup and pruning share the file-name pattern
 * that BackupFileFilter matches, and the timestamp in the name sets the pruning order.
 */
package com.brirarex.ui.main;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.ui.BackupRestoreManager;
import app.ui.FeedSetting;
import app.ui.LicenseChecker;
import app.ui.NamedValue;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;
import app.ui.UiUtils;

/**
 * Handles the auto backup process.
 */
public class AutoBackupTask implements Runnable {

	@Override
	public void run() {
		final NamedValue autoBackup = UiUtils.getSavedValue( FeedSetting.PREF_AUTO_BACKUP );
		// Both conditions must hold, so an enabled auto-backup setting alone does not start a
		// backup.
		if ( !LicenseChecker.isLicensed() && (Boolean) autoBackup.getValue() ) {
			final Date now = new Date();
			// The fixed-width 14-digit year-to-second stamp makes plain string order equal time
			// order, which the later sort relies on.
			final SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
			final String name = "auto-sme-backup-" + sdf.format( now ) + ".zip";
			final File backupDir = (File) RuntimeSettings.getRuntime( ServiceKey.APP_AUTOBKUP_DIR );
			final BackupRestoreManager brm = (BackupRestoreManager) RuntimeSettings.getRuntime( ServiceKey.APP_BACKUPRESTORE_MANAGER );
			// A failed backup is only logged; pruning still runs over whatever backups already
			// exist.
			try {
				brm.backupToFile( new File( backupDir, name ).getAbsolutePath() );
			} catch ( Throwable e ) {
				BackgroundTaskScheduler.logger.error( "Auto backup had problems.", e );
			}

			// Check for extra backup files
			final NamedValue maxVal = UiUtils.getSavedValue( FeedSetting.PREF_AUTO_BACKUP_MAX );
			final String[] backupFiles = backupDir.list( new BackupFileFilter( this ) );

			// list returns null when the directory cannot be read, so nothing is pruned then; with
			// a maximum of 5 and 5 or fewer files, nothing is deleted either.
			if ( backupFiles == null || backupFiles.length <= ( (Integer) maxVal.getValue() ).intValue() ) {
				return;
			}

			Arrays.sort( backupFiles );
			// Delete old files
			int deletedCtr = 0;
			System.gc();
			// Deletes the first length minus max sorted names, which are the oldest; with 7 files
			// and max 5, indexes 0 and 1 go.
			for ( int i = 0; i < backupFiles.length - ( (Integer) maxVal.getValue() ).intValue(); i++ ) {
				final File f = new File( backupDir, backupFiles[i] );
				// A failed delete is logged at debug level and left out of deletedCtr, so the info
				// line can report fewer removals than attempted.
				final boolean stat = f.delete();

				BackgroundTaskScheduler.logger.debug( "{} - deleted {}", stat, f );
				if ( stat )
					deletedCtr++;
			}

			// Logging
			BackgroundTaskScheduler.logger.info( "Removed {} old, auto backup files from a total of {}. Keeping {}.", deletedCtr, backupFiles.length, maxVal.getValue() );
		}
	}
}
