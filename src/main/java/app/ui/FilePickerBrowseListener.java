package app.ui;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener for the browse button in the file picker.
 */
class FilePickerBrowseListener extends SelectionAdapter {

    /**
     * Parent component.
     */
    final FilePicker picker;

    /**
     * Creates the listener.
     *
     * @param picker component the models belongs to.
     */
    FilePickerBrowseListener( FilePicker picker ) {
        this.picker = picker;
    }

    /**
     * Opens a file picker and forwards the result.
     *
     * @param event to process.
     */
    @Override
    public void widgetSelected(SelectionEvent event) {
        // Nothing changes while the model holds no file.
        File file = picker.model.getFile();
        if ( file != null ) {
            picker.showPath( file.getAbsolutePath() );
            // A new layout is needed because the path may be wider than the text it replaces.
            picker.layout();
            picker.model.setFile( file );
        }
    }
}
