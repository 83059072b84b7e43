package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Display text in a large modal message dialog.
 */
public class TextDialog extends BaseDialog {

    /**
     * Text to be displayed in dialog.
     */
    private String text;

    /**
     * Creates dialog displaying potentially large text.
     *
     * @param shell parent window.
     * @param text to display.
     */
    protected TextDialog( Shell shell, String text ) {
        // -1 means no system icon, so BaseDialog uses the image or a plain layout.
        super( DateFormatPanels.guardShell( shell ), -1 );
        this.text = text;
        // Lets the user enlarge the window for long text.
        makeResizable();
    }

    /**
     * Resizes and positions window.
     *
     * {@inheritDoc}
     */
    protected void configureShell(Shell shell) {
        super.configureShell( shell );
        // Centers a 500x300 window on the pointer. For example, a cursor at (800,600) gives a
        // top-left of (550,450).
        Point p = shell.getDisplay().getCursorLocation();
        Point d = new Point( 500, 300 );
        shell.setSize( d );
        shell.setLocation( p.x - d.x / 2, p.y - d.y / 2 );
    }

    /**
     * {@inheritDoc}
     */
    protected void fillContent(Composite parent) {
        Text t = new Text( parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL
            | SWT.H_SCROLL );
        t.setText( text );
        // Read-only, but the text can still be selected and copied.
        t.setEditable( false );
        t.setLayoutData( Layouts.createFullFillGridData() );
    }
}
