/*
 * File-picker model for the OFX import page. It supplies the label texts, resolves the shown path
 * from the page's path with a remembered filter path and an .ofx default, and opens a dialog
 * offering all, OFX and QFX files.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;

	class OfxFileSelectionListener implements FilePickerModel {
		final OfxFileImportPage page;

		OfxFileSelectionListener(OfxFileImportPage aPage) {
			this.page = aPage;
		}

		@Override
		public String getLabel() {
			return Messages.get("import.ofxfile.page.file.browse.group");
		}

		@Override
		public String getPlaceholder() {
			return Messages.get("fileselection.default.file");
		}

		@Override
		public String getPath() {
			return UiUtils.resolveFilePath(
				ServiceKey.APP_IMPORT_FILE_FILTERPATH,
				page.filePath,
				".ofx");
		}

		@Override
		public File getFile() {
			return UiUtils.chooseFile(
				page.getShell(),
				SWT.OPEN,
				Messages.get("import.ofxfile.page.file.browse.title"),
				ServiceKey.APP_IMPORT_FILE_FILTERPATH,
				new String[] {"*.*","*.ofx","*.qfx"},
				page.filePath,
				".ofx",
				false,
				false);
		}

		@Override
		public void setFile(File file) {
			// Stores the absolute path, then validates it so the page's error and completion match
			// the new file.
			page.setFilePath(file.getAbsolutePath());
			page.validateFile(true);
		}
	}
