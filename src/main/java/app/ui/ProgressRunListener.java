/*
 * On selection, opens the dialog and steps its bar with one-second pauses, then queues a
 * ProgressCompleteTask on the display. The dialog and display fields must be set before the event
 * arrives.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

final class ProgressRunListener extends SelectionAdapter {

    BaseProgressDialog dialog;

    /**
     * Display for update.
     */
    Display display;

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.open();
        // With a maximum of 5 and selections 0 to 4, the bar ends at 4 of 5 before it is closed.
        dialog.getProgressBar().setMaximum( 5 );
        for ( int i = 0; i < 5; i++ ) {
            dialog.getProgressBar().setSelection( i );
            try {
                Thread.sleep( 1000 );
            }
            catch (Throwable t) {
            }
            while (dialog.getProgressBar() == null) {
                try {
                    Thread.sleep( 500 );
                }
                catch (Throwable t) {
                }
            }
        }
        // asyncExec cannot be used on a disposed display, so in that case the close is skipped.
        if ( display.isDisposed() ) {
            return;
        }
        display.asyncExec( new ProgressCompleteTask( this ) );
        BaseProgressDialog.logger.debug( "Opened." );
    }
}
