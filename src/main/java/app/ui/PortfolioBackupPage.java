/*
 * Wizard page where the user opts into a backup before synchronizing and picks its file. The
 * checkbox starts checked and drives BackupCheckListener, while a FilePicker backed by
 * BackupFileSelector2 sets backupFile. Both end by calling validateBackupPath, which sets page
 * completion and copies an accepted path, or null, into the shared sync context.
 */
package app.ui;

import java.io.File;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Page for optional portfolio backup.
 */
public class PortfolioBackupPage extends PortfolioSyncPage implements IPageChangingListener {

	/**
	 * The chosen backup target, set by BackupFileSelector2. It stays null until a file is picked.
	 */
	File backupFile;

	protected PortfolioBackupPage(PortfolioSyncContext listener) {
		super(Messages.get("pfsync.backup.pagename"), listener);
	}

	@Override
	public String getTitle() {
		return Messages.get("pfsync.backup.title");
	}

	@Override
	public String getDescription() {
		return Messages.get("pfsync.backup.message");
	}

	@Override
	public void createContents(Composite parent) {
		Composite group0 = new Composite(parent, SWT.NONE);
		group0.setLayout(Layouts.createNoMarginLayout());
		group0.setLayoutData(Layouts.createFillGridData());
		// Perform a backup check
		final Button b = new Button(group0, SWT.CHECK);
		b.setText(Messages.get("pfsync.backup.info"));
		b.setLayoutData(Layouts.createFillGridData());
		b.setSelection(true);
		final Composite group1 = new Composite(group0, SWT.NONE);
		final GridLayout l = Layouts.createNoMarginLayout();
		l.marginLeft = 22;
		group1.setLayout(l);
		group1.setLayoutData(Layouts.createFillGridData());
		// Pick backup file
		BackupRestoreManager manager = (BackupRestoreManager) RuntimeSettings.getRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER);
		FilePicker file = new FilePicker(group1, SWT.NONE, new BackupFileSelector2(this, manager));
		file.setLayoutData(Layouts.createFillGridData());
		b.addSelectionListener(new BackupCheckListener(this, file, b));

		// Validating once while the page is built leaves it incomplete while a backup is requested
		// and no file has been chosen.
		validateBackupPath();
	}

	@Override
	public void handlePageChanging(PageChangingEvent event) {}

	protected boolean validateBackupPath() {
		if (!getSyncContext().isBackupRequested()) {
			setErrorMessage(null);
			setPageComplete(true);
			return true;
		}

		// With no file, the page is incomplete but no error text is set.
		if (backupFile == null) {
			setPageComplete(false);
			getSyncContext().setBackupFile((String) null);
			return false;
		} else {
			// Check data dir is writable
			File parent = backupFile.getParentFile();
			while (parent != null) {
				if (parent.exists())
					break;
				parent = parent.getParentFile();
			}

			if (parent == null) {
				setErrorMessage(Messages.get("pfsync.backup.err.invalidpath"));
				setPageComplete(false);
				getSyncContext().setBackupFile((String) null);
				return false;
			}

			// The writability check is skipped when UiUtils.isMacStandalone() is true.
			if (!UiUtils.isMacStandalone() && !parent.canWrite()) {
				setErrorMessage(Messages.get("pfsync.backup.err.cantwrite"));
				setPageComplete(false);
				getSyncContext().setBackupFile((String) null);
				return false;
			}
		}
		setErrorMessage(null);
		setPageComplete(true);
		getSyncContext().setBackupFile(backupFile.getAbsolutePath());

		return true;
	}

}
