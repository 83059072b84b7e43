package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens exported file.
 */
class ExportLinkListener extends SelectionAdapter {

    /**
     * Parent dialog.
     */
    final ExportFinishedDialog dialog;

    /**
     * Creates the listener for the given dialog.
     *
     * @param dialog parent dialog.
     */
    ExportLinkListener( ExportFinishedDialog dialog ) {
        this.dialog = dialog;
    }

    /**
     * Opens exported file with default viewer of system.
     *
     * {@inheritDoc}
     */
    public void widgetSelected(SelectionEvent event) {
        // Opens the file's absolute path, the same one shown in the link.
        Browser2.open( dialog.file.getAbsolutePath() );
    }
}
