/*
 * Builds a dialog for importing historical quotes from a CSV file and keeps the user's choices for
 * the caller: the file path, the replace-or-add mode and the CSV options. ImportFileField sets
 * filePath and enables OK when a file is picked, and the two radio buttons report to
 * ReplaceModeListener and AddModeListener. The advanced button's listener gets this dialog, and
 * the date-format panel gets the options object. An extra button wired to ImportOkListener is
 * added to the button bar before the standard buttons.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Properties:
 * <br> <em>Title</em>: "Import Historical Quote Data".
 * <br> <em>Width</em>: 500px.
 * <br> <em>Height</em>: 450px.
 * 
 * <p>The user selects an import file and the import mode: replace or add. 
 * The "Advanced CSV Options..." button gives access to further CSV options.</p>
 */
public class CsvImportDialog2 extends BaseTitleDialog {
	/**
	 * Null until a file is picked through ImportFileField.
	 */
	String filePath;
	CsvOptions options;
	/**
	 * True replaces the stored quotes and false adds to them, per the radio texts; it starts true
	 * to match the first radio.
	 */
	boolean replaceMode = true;
	
	public CsvImportDialog2(Shell shell) {
		super(DateFormatPanels.guardShell(shell));
		this.makeResizable();
		
		// OK stays disabled until a file has been chosen
		okEnabled=false;
		
		// Shared with the date-format panel built in createContentArea and returned by getOptions.
		this.options = new CsvOptions();
	}
	
	public String getFilePath() {
		return this.filePath;
	}

	public BaseOptions getOptions() {
		return this.options;
	}

	public boolean isReplaceMode() {
		return this.replaceMode;
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(500, 450);
	}
	
	@Override
	public String getTitle() {
		return "Import Historical Quote Data";
	}

	@Override
	protected void validateInput() {}

	@Override
	protected void saveSettings() {}

	@Override
	protected Composite createContentArea(Composite comp) {
		// Reassigns the parameter to the base content area, which is what this method returns.
		comp = super.createContentArea(comp);
		
		Composite panel = new Composite(comp, SWT.NONE);
		GridLayout pl = new GridLayout(1, false);
		pl.marginWidth=12;
		pl.marginHeight=12;
		panel.setLayout(pl);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		FilePicker filePicker = new FilePicker(panel, SWT.NONE, new ImportFileField(this));
		filePicker.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Group modesGroup = new Group(panel, SWT.NONE);
		modesGroup.setLayout(new GridLayout(1, false));
		modesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		modesGroup.setText("Import Modes");
		modesGroup.setFont(ThemeResources.getDefaultFont());
		
		Button m1 = new Button(modesGroup, SWT.RADIO | SWT.WRAP);
		// Only the first radio starts selected; SWT radio buttons sharing a parent deselect each
		// other on a click.
		m1.setSelection(this.replaceMode);
		m1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		m1.setText("Replace the historical quotes with the quotes from the file.");
		m1.addSelectionListener(new ReplaceModeListener(this));
		
		Button m2 = new Button(modesGroup, SWT.RADIO | SWT.WRAP);
		m2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		m2.setText("Add the historical quotes from the import file.");
		m2.addSelectionListener(new AddModeListener(this));
		
		Button advancedBtn = new Button(panel, SWT.PUSH);
		advancedBtn.setText("Advanced CSV Options...");
		advancedBtn.addSelectionListener(new AdvancedOptionsListener(this));
		
		// Date-format controls bound to this dialog's options object.
		DateFormatPanels.buildDateFormatPanel(panel, this.options);
		
		// Dialog icon, title and description.
		setTitleImage(ThemeResources.getImage("importDialogIcon"));
		setTitle("Import historical price data from a CSV file");
		setMessage("You can import historical price data for one or more symbols from a CSV file. More information on the CSV file format and on the import process can be found in the User's Guide by clicking on the 'Help' button below.");
		
		return comp;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Created before super adds the standard buttons, with ImportOkListener attached.
		Button b = createExtraButton(parent);
		b.addSelectionListener(new ImportOkListener(this));
		super.createButtonsForButtonBar(parent);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		return createContentArea(parent);
	}
}
