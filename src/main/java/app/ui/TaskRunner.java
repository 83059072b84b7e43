/*
 * Runs a task dialog's steps in order: execute, onComplete, then completeOk to confirm the dialog.
 * A DisplayableException from execute skips the later steps. In that case the exception's lines
 * are shown in an error dialog only if shouldShowError returns true.
 */
package app.ui;

import org.eclipse.swt.SWT;

class TaskRunner implements Runnable {

    /**
     * The task dialog to run.
     */
    final TaskDialog dialog;

    TaskRunner(TaskDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            dialog.execute();
            dialog.onComplete();
            dialog.completeOk();

        }
        catch (DisplayableException e) {
            if (dialog.shouldShowError()) {
                BaseDialog error = new BaseDialog(dialog.getShell(),
                    SWT.ICON_ERROR, e.getLines(), SWT.SHEET);
                error.open();
            }
        }
    }
}
