package app.ui;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the application window and of the licence, upgrade, welcome, feedback and progress
 * windows. The contents are filled through createDialogArea; most subclasses place their widgets
 * directly on the shell.
 */
public class MainWindow extends Window {

    public MainWindow(Shell parentShell) {
        super(parentShell);
    }

    /**
     * Makes the window application modal, with open() waiting for it to close, or modeless.
     *
     * @param modal true for application modal
     */
    public void setModal(boolean modal) {
        if (modal) {
            setShellStyle(getShellStyle() | SWT.APPLICATION_MODAL);
            // The callers read the choice from open()'s return code.
            setBlockOnOpen(true);
        } else {
            setShellStyle(getShellStyle() & ~SWT.APPLICATION_MODAL);
        }
    }

    /**
     * Sets the code open() returns; the window's link and button listeners call it before close().
     *
     * {@inheritDoc}
     */
    @Override
    public void setReturnCode(int code) {
        super.setReturnCode(code);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Control createContents(Composite parent) {
        return createDialogArea(parent);
    }

    /**
     * Creates the window contents. By default an empty composite.
     *
     * @param parent the shell
     * @return Control - with the contents of the window.
     */
    protected Control createDialogArea(Composite parent) {
        return new Composite(parent, SWT.NONE);
    }
}
