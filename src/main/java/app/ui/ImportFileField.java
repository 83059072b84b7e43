/*
 * Adapts the import dialog to the file picker: it supplies the label and hint, offers no suggested
 * path, and opens a .csv chooser in open mode. When a file is picked, it stores the absolute path
 * in the dialog and enables OK.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;

/**
 * Supplies information on the CSV input file choice.
 */
class ImportFileField implements FilePickerModel {
	final CsvImportDialog2 dialog;
	ImportFileField(CsvImportDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getLabel() {
		return "Historical Data File";
	}

	@Override
	public String getPlaceholder() {
		return "Click 'Browse' to select the file.";
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public File getFile() {
		return UiUtils.chooseFile(this.dialog.getShell(), SWT.OPEN,
				"Select the file of historical quotes",
				ExportWidget.CHART_EXPORT_FILE_FILTERPATH, // Filterpath widget key.
				new String[] {"*.csv" }, // Extension.
				null,
				"",
				false,
				false);
	}

	@Override
	public void setFile(File file) {
		this.dialog.filePath = file.getAbsolutePath();
		this.dialog.setOkEnabled(true);
	}
}
