package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Backup/Restore progress dialog which shows the operation's messages and
 * provides an icon to indicate to the user they are backing up to or restoring
 * from a file.
 *
 */
public class BackupProgressDialog extends MessageProgressDialog{

	private OperationType operation;

	/**
	 * Indeterminate sheet dialog; a null operation throws at getMessages.
	 */
	public BackupProgressDialog(Shell parent, OperationType operation) {
		super(parent, operation.getMessages(), SWT.SHEET | SWT.INDETERMINATE);
		this.operation = operation;
	}

	@Override
	protected Control createContents(Composite parent){
		Composite bg = new Composite(parent, SWT.NONE);
		// Two columns: the icon on the left, the base class content on the right.
		bg.setLayout(Layouts.createMarginLayout(2));
		bg.setLayoutData(Layouts.createFullFillGridData());

		// create the image composite that will contain the backup/restore icon
		Composite imageComp = new Composite(bg, SWT.NONE);
		imageComp.setLayout(Layouts.createMarginLayout());
		imageComp.setLayoutData(Layouts.createEndFillBothGridData());

		// depending on the operation type - setup the type of icon to display
		Label image = new Label(imageComp, SWT.NONE);
		// Any operation other than BACKUP shows the restore icon.
		if(operation == OperationType.BACKUP)
			image.setImage(ThemeResources.getImage("backupIconBig"));
		else
			image.setImage(ThemeResources.getImage("restoreIconBig"));
		image.setLayoutData(Layouts.createFullFillGridData());

		// the base class content is added next to the icon
		return super.createContents(bg);
	}

}
