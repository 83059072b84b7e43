package app.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * An abstract dialog that executes a task. The title of the window is
 * provided by the subclass via {@link TaskDialog#getTitle()}. The task is
 * executed in UI thread. During execution, the mouse pointer shows the
 * busy cursor. A failing task keeps the dialog from being confirmed.
 */
public abstract class TaskDialog extends Dialog {

    /**
     * {@inheritDoc}
     */
    public TaskDialog(Shell parent) {
        super(parent);
    }

    /**
     * Gets the title of the dialog window.
     *
     * @return String - window title.
     */
    public abstract String getTitle();

    /**
     * Fills the composite where the UI controls can be created.
     *
     * @param parent composite.
     * @return Control - with the content of the window.
     */
    protected abstract Control createDialogContents(Composite parent);

    /**
     * Initializes the dialog. Processing should not happen here.
     */
    protected abstract void initialize();

    /**
     * Executes the task, may throw new displayable exceptions.
     *
     * @throws DisplayableException exception to be displayed to the catching
     * instance.
     */
    protected abstract void execute() throws DisplayableException;

    /**
     * Commands to be run after completing the task.
     */
    protected abstract void onComplete();

    /**
     * Initializes the shell.
     *
     * {@inheritDoc}
     */
    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(getTitle());
        shell.setImages(ThemeResources.getLogoImages());
    }

    /**
     * Centers dialog on parent.
     *
     * {@inheritDoc}
     */
    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        // Centering follows the inherited step.
        UiUtils.centerOnParent(getShell());
    }

    /**
     * Create window controls and initializes them.
     *
     * {@inheritDoc}
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // Controls must exist before initialize runs.
        Control result = createDialogContents(parent);
        initialize();
        return result;
    }

    /**
     * Executes the task while showing the busy indicator and confirms the
     * dialog when the task succeeds.
     *
     * {@inheritDoc}
     */
    @Override
    protected void okPressed() {
        // The task runs synchronously on the UI thread under the busy cursor. Confirmation comes
        // only from TaskRunner after success.
        BusyIndicator.showWhile(Display.getDefault(), new TaskRunner(this));
    }

    /**
     * Indicates whether error dialog should be shown if exception thrown.
     *
     * @return boolean - true if an error should be shown, and false otherwise.
     */
    protected boolean shouldShowError() {
        // By default a failure shows nothing and the dialog stays open.
        return false;
    }

    /**
     * Confirms the dialog through the inherited handler.
     */
    void completeOk() {
        // Calls the inherited okPressed directly and skips this class's override, so the task is
        // not run again.
        super.okPressed();
    }
}
