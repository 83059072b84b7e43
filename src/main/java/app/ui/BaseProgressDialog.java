/*
 * Shows a modal window whose body is built in three steps: an area above the bar, the progress bar
 * itself, and an area below, with the two outer steps left empty for subclasses. The bar's style
 * bits are kept in a field, so setIndeterminate only matters when it is called before
 * createContents builds the bar. handleShellCloseEvent is overridden with an empty body, so a
 * close request from the window frame runs no handling here.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays progress dialog.
 */
public class BaseProgressDialog extends MainWindow {

    /**
     * Slf4j log back logger.
     */
    final static Logger logger = LoggerFactory
        .getLogger( BaseProgressDialog.class );

    protected int style;
    protected ProgressBar progressBar;

    public BaseProgressDialog( Shell parent, int style ) {
        super( parent );
        // Dialog trim and application modality are always set, and the caller's bits are added by
        // OR; the same bits also become the progress bar's style.
        setShellStyle(SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL|style);
        this.style = style;
    }

    /**
     * Switches the bar between indeterminate and plain; takes effect when the contents are created.
     */
    public void setIndeterminate(boolean indeterminate) {
        // Example: with style SMOOTH, true gives SMOOTH|INDETERMINATE, and false clears only the
        // INDETERMINATE bit and leaves SMOOTH.
        style = indeterminate ? style | SWT.INDETERMINATE : style & ~SWT.INDETERMINATE;
    }

    public ProgressBar getProgressBar() {
        // Null until createContents has called createProgressBar.
        return progressBar;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell( shell );
        shell.setText( getWindowTitle() );
        shell.setImages( ThemeResources.getLogoImages() );
    }

    @Override
    protected void handleShellCloseEvent() {}

    @Override
    protected Control createContents(Composite parent) {
        Composite dialogComposite = (Composite) super.createContents( parent );
        dialogComposite.setLayout( Layouts.createPlainLayout() );
        dialogComposite.setLayoutData( Layouts.createFullFillGridData() );

        // This order fixes the vertical layout, and createBelow already sees the bar that was just
        // created.
        createAbove( dialogComposite );
        createProgressBar( dialogComposite );
        createBelow( dialogComposite );

        return dialogComposite;
    }

    protected String getWindowTitle() {
        return "StockMarketEye - Please be patient";
    }

    protected void createAbove(Composite parent) {
        // Empty
    }

    protected void createProgressBar(Composite parent) {
        progressBar = new ProgressBar( parent, style );
        progressBar.setLayoutData( Layouts.createFillGridData() );
    }

    protected void createBelow(Composite parent) {
        // Empty
    }
}
