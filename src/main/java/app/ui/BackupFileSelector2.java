/*
 * Feeds the backup page's FilePicker with its label, placeholder, default path and chosen file.
 * getPath, and getFile when no file is chosen yet, fall back to the default backup name inside the
 * backup filter folder. getFile passes the page shell and that start path to the manager's
 * chooseBackupFile. setFile stores the result on the page and revalidates it.
 */
package app.ui;

import java.io.File;

class BackupFileSelector2 implements FilePickerModel {

	final PortfolioBackupPage page;
	final BackupRestoreManager backupManager;

	BackupFileSelector2(PortfolioBackupPage page, BackupRestoreManager backupManager) {
		this.page = page;
		this.backupManager = backupManager;
	}

	@Override
	public String getLabel() {
		return Messages.get("pfsync.backup.selecttitle");
	}

	@Override
	public String getPlaceholder() {
		return Messages.get("fileselection.default.file");
	}

	@Override
	public String getPath() {
		File file = UiUtils.getSafeFile(BackupRestoreManager.getBackupFilterPath(), BackupRestoreManager.defaultBackupName());
		return file.getAbsolutePath();
	}

	@Override
	public File getFile() {
		File startFile = page.backupFile;
		if (startFile == null)
			startFile = UiUtils.getSafeFile(BackupRestoreManager.getBackupFilterPath(), BackupRestoreManager.defaultBackupName());
		return backupManager.chooseBackupFile(page.getShell(), startFile.getAbsolutePath());
	}

	@Override
	public void setFile(File f) {
		page.backupFile = f;
		page.validateBackupPath();
	}
}
