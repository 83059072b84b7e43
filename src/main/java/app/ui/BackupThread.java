/*
 * Runs one backup off the UI thread. It opens a progress dialog on the UI thread and writes the
 * backup through DatabaseBackup. ReloadRunnable always runs with the dialog afterwards. A success
 * notice appears only when no error was caught; otherwise the error is logged and shown through
 * the manager.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

class BackupThread extends Thread {
	final Shell shell;
	final boolean encrypted;
	final File backupFile;
	final BackupRestoreManager manager;

	BackupThread(BackupRestoreManager manager, Shell shell, boolean encrypted, File backupFile) {
		this.manager = manager;
		this.shell = shell;
		this.encrypted = encrypted;
		this.backupFile = backupFile;
	}

	@Override
	public void run() {
		boolean errorState = false;
		BackupProgressDialog mi = new BackupProgressDialog(shell, OperationType.BACKUP);
		Display.getDefault().syncExec(new BackupProgressStarter(this, mi));
	
		try {
			ScriptHandler dbScriptHandler;
			// The license UUID is used only when encryption was requested and this is not the Mac
			// standalone build.
			if (!encrypted || UiUtils.isMacStandalone()) {
				dbScriptHandler = new DatabaseBackup(manager.database);
			} else {
				dbScriptHandler = new DatabaseBackup(manager.database, LicenseManager.getUuid());
			}
			dbScriptHandler.executeScript(backupFile.getCanonicalPath());
		} catch (Throwable exc) {
			BackupRestoreManager.logger.error("Backup failed.", exc);
			errorState = true;
			manager.showError(shell, exc, "backing up");
		} finally {
			Display.getDefault().syncExec(new ReloadRunnable(this, mi));
		}
	
		if (!errorState) {
			Display.getDefault().syncExec(new BackupCompletedNotice(this));
		}
	}
}
