/*
 * Supplies the file picker in the PDF export dialog with its label and placeholder texts, an
 * initial path resolved from the export filter-path setting and the dialog's header text with a
 * ".pdf" extension, a save chooser filtered to "*.pdf", and a write-back of the chosen file into
 * the dialog.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;

class PdfFileBrowseHandler implements FilePickerModel {

    final PdfExportDialog dialog;

    PdfFileBrowseHandler(PdfExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String getLabel() {
        return Messages.get("export.pdf.browse.group");
    }

    @Override
    public String getPlaceholder() {
        return Messages.get("fileselection.default.file");
    }

    @Override
    public String getPath() {
        return UiUtils.resolveFilePath(ServiceKey.APP_EXPORT_FILE_FILTERPATH,
                dialog.header, ".pdf");
    }

    @Override
    public File getFile() {
        return UiUtils.chooseFile(dialog.getShell(), SWT.SAVE,
                Messages.get("export.pdf.browse.title"),
                ServiceKey.APP_EXPORT_FILE_FILTERPATH,
                new String[] { "*.pdf" }, dialog.header, ".pdf", true, false);
    }

    @Override
    public void setFile(File file) {
        // The absolute path is stored, and enabling OK here is what turns on the button the
        // dialog's constructor disabled.
        dialog.setFilePath(file.getAbsolutePath());
        dialog.setOkEnabled(true);
    }

}
