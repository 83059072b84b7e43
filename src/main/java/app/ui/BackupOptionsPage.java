/*
 * Builds the backup dialog's content. It adds a file picker whose selector writes into the dialog.
 * Except on a Mac standalone build, it also adds an encrypt checkbox that starts from the dialog's
 * encrypt flag and writes changes back to it.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Backup options page that is displayed in the Backup dialog
 * 
 */

class BackupOptionsPage extends ControlHolder{

	final BackupDialog dialog;


	BackupOptionsPage(BackupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void createControls(Composite parent) {
		Composite bg = new Composite(parent, SWT.NONE);
		bg.setLayout(Layouts.createMarginLayout());
		bg.setLayoutData(Layouts.createFullFillGridData());
		setControl(bg);

		// file section
		FilePicker picker = new FilePicker(bg, SWT.NONE, new BackupFileSelector(this));
		picker.setLayoutData(Layouts.createFillGridData());

		// On a Mac standalone build no checkbox is created, so encryptButton stays null and
		// encrypt keeps its constructor value.
		if(!UiUtils.isMacStandalone()){
			Composite encryptComp = Layouts.createSectionComposite(bg, "Data Encryption", true);

			dialog.encryptButton = new Button(encryptComp, SWT.CHECK);
			dialog.encryptButton.setText("Encrypt the backup file so it can only be opened on your computer.");
			dialog.encryptButton.setSelection(dialog.encrypt);
			dialog.encryptButton.addSelectionListener(new EncryptCheckListener(this));
		}

	}
}
