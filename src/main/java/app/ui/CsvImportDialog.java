/*
 * Supplies the titles, file filters and extra controls of the first page of the CSV transaction
 * import wizard, on top of SymbolMappingTask. Once the file has loaded, its records are sorted by
 * date; once it is ready, a ProgressDelegate runs in the wizard container. The page adds a button
 * for the advanced CSV options, a combo for the column layout and a date format panel, all bound
 * to the CsvImportSettings passed in. A layout picked in the combo goes back through setVersion,
 * which installs the matching parser on the holder.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The first page of the CSV transaction import wizard: pick the file and set the CSV options.
 */
public class CsvImportDialog extends SymbolMappingTask implements IPageChangingListener {

	CsvImportDialog(CsvImportSettings aSettings) {
		super(aSettings);
	}

	@Override
	public String getTitle() {
		return "Import Investment Transactions in CSV Format";
	}

	@Override
	public String getDescription() {
		return "Import your investment transactions from a CSV formatted file.\nCSV files can be created with any spreadsheet program.";
	}

	@Override
	public String getFileFilterName() {
		return "CSV Investment Transactions File";
	}

	@Override
	public String getFileTypeLabel() {
		return "CSV";
	}

	@Override
	public String getFileFilter() {
		return ".csv";
	}

	@Override
	public String[] getFileExtensions() {
		// The second filter lets files with other extensions be picked too.
		return new String[] { "*.csv", "*.*" };
	}

	/**
	 * Sorts records by date, as the finish page takes the first and last as the date range.
	 */
	@Override
	public void onFileLoaded() {
		Collections.sort(getSettings().getHolder().getItems(), new TransactionDateComparator());
	}

	@Override
	public String getEntityName() {
		return "Transaction";
	}

	@Override
	public void onFileReady() throws InvocationTargetException, InterruptedException {
		// The first true forks the ProgressDelegate off the UI thread, and the second lets the
		// user cancel it.
		getContainer().run(true, true, new ProgressDelegate(this));
	}

	@Override
	protected void createExtras(Composite aComposite) {
		Button advanced = new Button(aComposite, SWT.PUSH);
		advanced.setText("Advanced CSV Options...");
		advanced.setLayoutData(Layouts.createLeftGridData());
		advanced.addSelectionListener(new OpenInfoDialogListener(this));

		// The cast always holds, because the constructor only accepts a CsvImportSettings.
		CsvImportSettings settings = (CsvImportSettings) getSettings();
		Composite formatRow = new Composite(aComposite, SWT.NONE);
		formatRow.setLayout(Layouts.createPlainLayout(2));
		new Label(formatRow, SWT.NONE).setText("Columns:");
		Combo format = new Combo(formatRow, SWT.READ_ONLY);
		// In the order of SmeVersion.
		format.setItems(new String[] { "Version 3 (14 columns)", "Version 2 (16 columns, as the transactions export writes them)" });
		// The combo index is the ordinal of the SmeVersion, so the default SME_V2 shows as the
		// second item.
		format.select(settings.getVersion().ordinal());
		// Works back from index to version, so picking the first item makes values()[0] the
		// version and swaps the parser to match.
		format.addSelectionListener(SelectionListener.widgetSelectedAdapter(
				e -> settings.setVersion(SmeVersion.values()[format.getSelectionIndex()])));

		// The parsers read the date format from the CSV options.
		DateFormatPanels.buildDateFormatPanel(aComposite, settings.getCsvOptions());
	}
}
