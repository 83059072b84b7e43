package app.ui;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * On selection, logs the file's absolute path at debug level through the about dialog's logger and
 * hands the same path to Browser2.open.
 */
class OpenFolderListener extends SelectionAdapter {
    final AboutDialog owner;
    final File file;

    OpenFolderListener(AboutDialog owner, File file) {
        super();
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        AboutDialog.log.debug("opening {}", file.getAbsolutePath());
        Browser2.open(file.getAbsolutePath());
    }

}
