/*
 * Adapts the export dialog to the file picker: it gives the label and hint, a suggested path built
 * from the symbol and ".csv", and a save chooser filtered to .csv. Once a file is picked, it
 * stores the absolute path in the dialog and enables OK.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;

/**
 * Supplies information on the CSV output file choice.
 */
class ExportFileField implements FilePickerModel {
	final CsvExportDialog5 dialog;
	ExportFileField(CsvExportDialog5 dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getLabel() {
		return "CSV Output File";
	}

	@Override
	public String getPlaceholder() {
		return "Click 'Browse' to select the file.";
	}

	@Override
	public String getPath() {
		return UiUtils.resolveFilePath(ExportWidget.CHART_EXPORT_FILE_FILTERPATH, // Widget key.
									dialog.symbol, // Symbol.
									".csv"); // File extension.
	}

	@Override
	public File getFile() {
		return UiUtils.chooseFile(dialog.getShell(), SWT.SAVE, 
				"Select the file for CSV Output", // Title.
				ExportWidget.CHART_EXPORT_FILE_FILTERPATH, // Widget key.
				new String[] {"*.csv" }, // Extension.
				dialog.symbol, // Symbol.
				".csv",
				true,
				false);
	}

	@Override
	public void setFile(File file) {
		// file must be non-null; the absolute path stored here is the one validateInput later
		// passes on.
		this.dialog.outputPath = file.getAbsolutePath();
		this.dialog.setOkEnabled(true);
	}
}
