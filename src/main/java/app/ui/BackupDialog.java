package app.ui;

import java.io.File;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/**
 * backup dialog to backup the application data - this dialog also
 * confirms overwriting an existing backup file
 * 
 */
public class BackupDialog extends PanelDialog{

	/**
	 * Stays null on Mac standalone, because BackupOptionsPage then skips the checkbox.
	 */
	Button encryptButton;
	String backupPath;
	boolean encrypt;

	public BackupDialog(Shell parent, String backupPath, boolean encrypt){
		super(parent);
		content = new BackupOptionsPage(this);
		this.backupPath = backupPath;
		this.encrypt = encrypt;
		makeResizable();
		// OK stays disabled until the user picks a file through BackupFileSelector.setFile.
		okEnabled = false;
	}

	/**
	 * @return returns the backupPath can be just a filename or the absolute path
	 */
	public String getBackupPath() {
		return backupPath;
	}

	/**
	 * @return returns whether or not to encrypt the backup or not
	 */
	public boolean isEncrypt() {
		return encrypt;
	}

	@Override
	protected Point getInitialSize(){
		return new Point(525, 300);
	}

	@Override
	public String getTitle(){
		return "Backup TickerScope Data";
	}

	@Override
	protected void buildContent() {
		setTitleImage(ThemeResources.getImage("backupIconDialog"));

		setTitle("Backup your TickerScope data");
		setMessage("Select where you would like to save the data, review the other " +
				"options below and click OK to start the backup process.");
	}

	/**
	 * new File throws NullPointerException if backupPath is null.
	 */
	@Override
	protected void validateInput() throws DisplayableException {
		// confirm the overwrite if the file exists
		UiUtils.confirmOverwrite(getShell(), new File(backupPath));
	}

	@Override
	protected void saveSettings() {}

}
