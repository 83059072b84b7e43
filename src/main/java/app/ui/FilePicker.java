package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Displays a file picker with a label and a browse button.
 */
public class FilePicker extends Group {

    /**
     * Model for the file picker.
     */
    FilePickerModel model;

    /**
     * Label displaying the file path.
     */
    private CLabel pathLabel;

    /**
     * Button allowing user to browse for the file.
     */
    private Button browseButton;

    /**
     * Creates the file picker. Creates the widget tree.
     * 
     * @param parent component.
     * @param style of the widget.
     * @param model component.
     */
    public FilePicker( Composite parent, int style, FilePickerModel model ) {
        // The style argument is not passed on; the group is always created with SWT.NONE.
        super( parent, SWT.NONE );
        this.model = model;

        setText( this.model.getLabel() );
        setFont( ThemeResources.getDefaultFont() );

        setLayout( new GridLayout( 2, false ) );

        pathLabel = new CLabel( this, SWT.NONE );
        GridData pathLayoutData = new GridData( SWT.LEFT, SWT.CENTER, true, false, 1, 1 );
        pathLabel.setLayoutData( pathLayoutData );
        // When UiUtils.isMacStandalone() holds, the stored path is ignored and the model's file is
        // left as it was.
        if ( UiUtils.isMacStandalone() ) {
            showPlaceholder( this.model.getPlaceholder() );
        } else {
            String path = this.model.getPath();
            if ( path != null ) {
                showPath( path );
                // Keeps the model's file in step with the shown path, so a later getFile matches
                // the label.
                this.model.setFile( new File( path ) );
            } else {
                showPlaceholder( this.model.getPlaceholder() );
            }
        }

        browseButton = new Button( this, SWT.NONE );
        browseButton.setText( "Browse" );

        browseButton.addSelectionListener( new FilePickerBrowseListener( this ) );
    }

    /**
     * Displays the placeholder label.
     *
     * @param text message.
     */
    private void showPlaceholder( String text ) {
        // The variant font sets the placeholder apart from a real path, which showPath draws in
        // the standard font.
        pathLabel.setText( text );
        pathLabel.setFont( ThemeResources.getDefaultFontVariant() );
    }

    /**
     * Shows update file path with selected font settings.
     * 
     * @param path to show.
     */
    final void showPath( String path ) {
        pathLabel.setText( path );
        pathLabel.setFont( ThemeResources.getStandardFont() );
    }

    /**
     * Does nothing.
     *
     * {@inheritDoc}
     */
    protected void checkSubclass() {}

    /**
     * Attempts to (de-)activate the file picker.
     *
     * @param enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label and button are set too, so the children also show the group's state.
        pathLabel.setEnabled(enabled);
        browseButton.setEnabled(enabled);
    }
}
