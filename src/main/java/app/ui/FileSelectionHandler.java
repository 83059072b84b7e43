/*
 * Adapts a FileStartPage to the FilePicker model, so the picker reads its label, starting path and
 * file choice from the page and reports the chosen file back to it.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;

class FileSelectionHandler implements FilePickerModel {
    final FileStartPage page;

    FileSelectionHandler(final FileStartPage editPage) {
        page = editPage;
    }

    @Override
    public String getLabel() {
        return page.getFileFilterName();
    }

    @Override
    public String getPlaceholder() {
        return Messages.get("fileselection.default.file");
    }

    @Override
    public String getPath() {
        // The starting path comes from the page's current file path, the file filter and the
        // stored import filter path key.
        return UiUtils.resolveFilePath(ServiceKey.APP_IMPORT_FILE_FILTERPATH, page.filePath,
            page.getFileFilter());
    }

    @Override
    public File getFile() {
        return UiUtils.chooseFile(page.getShell(), SWT.OPEN, "Select the "
            + page.getFileTypeLabel() + " file to import",
            ServiceKey.APP_IMPORT_FILE_FILTERPATH, page.getFileExtensions(), page.filePath,
            page.getFileFilter(), false, true);
    }

    @Override
    public void setFile(final File file) {
        // The absolute path is stored first because validateFile reads filePath. It then updates
        // the page's error message and completion flag, showing an error when the file does not
        // exist.
        page.filePath = file.getAbsolutePath();
        page.validateFile(true);
    }
}
