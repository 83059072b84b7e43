package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener that is attached to the encrypt button in the backup page
 * 
 */
class EncryptCheckListener extends SelectionAdapter {

	final BackupOptionsPage page;


	EncryptCheckListener(BackupOptionsPage page){
		this.page = page;
	}

	/**
	 * Only attached when the checkbox exists, so encryptButton is non-null here.
	 */
	@Override
	public void widgetSelected(SelectionEvent e){
		// records whether to encrypt or not
		page.dialog.encrypt = page.dialog.encryptButton.getSelection();
	}
}
