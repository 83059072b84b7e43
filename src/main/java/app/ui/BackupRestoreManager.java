/*
 * Drives backup and restore of the application's data from the UI. It picks file names and paths
 * through file choosers and asks for confirmation or an encryption choice. The long work goes to
 * BackupThread or RestoreThread, off the UI thread. Backups are written by DatabaseBackup scripts,
 * keyed with the license UUID except in the Mac standalone build. Worker threads report failures
 * back through showError on the UI thread.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupRestoreManager {
	
	static final Logger logger = LoggerFactory.getLogger(BackupRestoreManager.class);
	
	private static final ThreadLocalSimpleDateFormat timestampFormat = new ThreadLocalSimpleDateFormat("yyyy-MM-dd-HHmmss");

	/**
	 * Shared with BackupThread, which builds its DatabaseBackup from it.
	 */
	Database database;

	public BackupRestoreManager(Database database) {
		super();
		this.database = database;
	}

	public static ServiceKey getBackupFilterPath() {
		return ServiceKey.APP_BACKUPRESTORE_FILTERPATH;
	}

	/**
	 * The name is the prefix plus the current time in yyyy-MM-dd-HHmmss form, passed through
	 * withZipExtension.
	 */
	public static String defaultBackupName() {
		return HistoricalQuotesCleaner.withZipExtension("StockMarketEye-backup-" + ((SimpleDateFormat) timestampFormat.get()).format(new Date()));
	}

	public File chooseBackupFile(Shell shell, String suggestedName) {
		String name = suggestedName != null ? suggestedName : defaultBackupName();
		File backup = UiUtils.chooseFile(shell, SWT.SAVE, "Backup StockMarketEye data to a backup file...", BackupRestoreManager.getBackupFilterPath(),
				new String[] { "*.zip" }, name, ".zip", true, true);
		return backup;
	}

	/**
	 * Runs the backup on the caller's thread. It uses the license UUID whenever this is not the
	 * Mac standalone build, while BackupThread follows the user's encryption choice.
	 */
	public void backupToFile(String backupFilePath) throws ScriptException {
		ScriptHandler dbBackup = null;
		if (UiUtils.isMacStandalone()) {
			dbBackup = new DatabaseBackup(database);
		} else {
			dbBackup = new DatabaseBackup(database, LicenseManager.getUuid());
		}
		dbBackup.executeScript(backupFilePath);
	}

	/**
	 * Proposes a default file in the remembered backup folder and tells the dialog whether the
	 * database is encrypted. A return code of 1 ends without a backup; otherwise the chosen path
	 * and encryption flag go to a new BackupThread.
	 */
	public void startBackup(Shell shell) {
		PasswordManager pwdManager = (PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR);

		File dbDir = UiUtils.getSafeFile(BackupRestoreManager.getBackupFilterPath(), BackupRestoreManager.defaultBackupName());
		BackupDialog mi = new BackupDialog(shell, dbDir.getAbsolutePath(), pwdManager.isEncrypted());
		int choice = mi.open();
		if (choice == 1)
			return;
		File backupDir = new File(mi.getBackupPath());
		boolean isEncrypt = mi.isEncrypt();
		new BackupThread(this, shell, isEncrypt, backupDir).start();
	}

	public File chooseRestoreFile(Shell shell) {
		File backup = UiUtils.chooseFile(shell, SWT.OPEN, "Restore StockMarketEye data from a backup file...", BackupRestoreManager.getBackupFilterPath(),
				new String[] { "*.zip" }, null, ".zip", false, true);
		return backup;
	}

	/**
	 * Returns the number of entries, -1 when the file is not a valid zip, or -2 for other I/O
	 * errors; the file is closed in each case.
	 */
	int countZipEntries(File backup) {
		ZipFile zf = null;
		try {
			zf = new ZipFile(backup);
			return zf.size();
		} catch (ZipException ze) {
			return -1;
		} catch (IOException ioe) {
			return -2;
		} finally {
			try {
				if (zf != null) {
					zf.close();
				}
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * Stops silently when the chooser is cancelled and shows an error for a missing file.
	 * RestoreThread starts only when the warning dialog returns 0.
	 */
	public void restore(Shell shell) {
		File backupFile = chooseRestoreFile(shell);
		if (backupFile == null) {
			return;
		}
		if (!backupFile.exists()) {
			BaseDialog message = new BaseDialog(shell, 2, "The backup file does not exist.");
			message.setTitle("Backup file does not exist.");
			message.open();
			return;
		}
		ArrayList messageList = new ArrayList();
		messageList.add("The restore process will completely remove all data you currently have in StockMarketEye.");
		messageList.add("It will be replaced with the data from your backup file.");
		messageList.add("<b>Are you sure you want to continue?</b>");
		ConfirmDialog message = new ConfirmDialog(shell, SWT.ICON_WARNING, messageList, 268435456);
		if (message.open() != 0) {
			return;
		}
		new RestoreThread(this, shell, backupFile).start();
	}

	protected void showError(Shell shell, Throwable t, String operationName) {
		// syncExec runs the notice on the UI thread and makes the calling worker wait until it
		// finishes.
		Display.getDefault().syncExec(new RestoreErrorNotice(this, operationName, shell, t));
	}

}
