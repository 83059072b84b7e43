/*
 * Adapts the backup dialog to a file picker. It supplies the label, the placeholder and the
 * current path, and opens a save chooser limited to zip files. The chosen file is written back
 * into the dialog.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;

class BackupFileSelector implements FilePickerModel {
	final BackupOptionsPage page;


	BackupFileSelector(BackupOptionsPage page) {
		this.page = page;
	}

	@Override
	public String getLabel() {
		return "Backup File";
	}

	@Override
	public String getPlaceholder() {
		return Messages.get("fileselection.default.file");
	}

	@Override
	public String getPath() {
		// The shown path is built from the backup filter folder, the dialog's backupPath and the
		// .zip extension.
		return UiUtils.resolveFilePath(BackupRestoreManager.getBackupFilterPath(),
				page.dialog.backupPath, ".zip");
	}

	@Override
	public File getFile() {
		return UiUtils.chooseFile(page.dialog.getShell(), SWT.SAVE, "Backup TickerScope data to a backup file...",
				BackupRestoreManager.getBackupFilterPath(), new String[]{"*.zip"},
				page.dialog.backupPath, ".zip", true, false);
	}

	@Override
	public void setFile(File file) {
		// The absolute path is what validateInput checks for overwrite; OK stays disabled until a
		// file is set here.
		page.dialog.backupPath = file.getAbsolutePath();
		page.dialog.setOkEnabled(true); // enable ok button
	}
}
