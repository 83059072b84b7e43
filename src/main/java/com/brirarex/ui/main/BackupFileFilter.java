/*
 * Accepts only the file names AutoBackupTask writes, so pruning never touches other files in the
 * backup directory.
 */
package com.brirarex.ui.main;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts auto backup file names.
 */
class BackupFileFilter implements FilenameFilter {

	final AutoBackupTask owner;

	BackupFileFilter( AutoBackupTask owner ) {
		this.owner = owner;
	}

	@Override
	public boolean accept( File dir, String name ) {
		// The 14 digits match the yyyyMMddHHmmss stamp in the backup file name.
		if ( name.matches( "auto-sme-backup-[0-9]{14}.zip" ) ) {
			return true;
		}
		return false;
	}
}
