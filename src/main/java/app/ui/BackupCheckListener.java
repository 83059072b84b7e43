/*
 * Keeps the backup page in step with its checkbox. The file picker is enabled only while the box
 * is checked, the choice is stored in the sync context, and the page is revalidated after each
 * toggle.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class BackupCheckListener extends SelectionAdapter {
	final FilePicker targetControl;
	final Button button;
	final PortfolioBackupPage page;

	BackupCheckListener(PortfolioBackupPage page, FilePicker targetControl, Button button) {
		this.page = page;
		this.targetControl = targetControl;
		this.button = button;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		targetControl.setEnabled(button.getSelection());
		if (button.getSelection())
			page.getSyncContext().setBackupRequested(true);
		else {
			page.getSyncContext().setBackupRequested(false);
			// Unchecking drops any chosen path, because validateBackupPath leaves it untouched
			// when no backup is requested.
			page.getSyncContext().setBackupFile((String) null);
		}
		page.validateBackupPath();
	}
}
