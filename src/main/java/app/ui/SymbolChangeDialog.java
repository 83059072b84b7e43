package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog asking user whether to change all
 * symbols in the portfolio or just this one.
 */
public class SymbolChangeDialog extends Dialog {

    /** The dialog result status: 1 change all, 2 change this one, 3 change none. */
    protected int result = 3;

    /** The dialog window. */
    protected Shell shell;

    /** Old and new symbol values. */
    protected String oldSymbol;
    protected String newSymbol;

    /**
     * Whether the alerts checkbox is shown at all.
     */
    protected boolean showAlertOption;

    protected boolean changeAlerts;

    /**
     * Create the dialog.
     * @param parent the parent shell
     * @param oldSymbol the old symbol
     * @param newSymbol the new symbol
     */
    public SymbolChangeDialog(Shell parent, String oldSymbol, String newSymbol, boolean showAlertOption) {
        // APPLICATION_MODAL blocks other windows until this one closes; SHEET asks for a
        // sheet-style dialog where the platform supports it.
        super(UiHelper.resetIfDesignTime(parent), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.SHEET);
        setText(Messages.get("portfolio.dlg.symchange.title")); //$NON-NLS-1$
        this.oldSymbol = oldSymbol;
        this.newSymbol = newSymbol;
        this.showAlertOption = showAlertOption;
        // Starts equal to showAlertOption, so alerts change by default only when the option is
        // offered; when the option is hidden it stays false.
        this.changeAlerts = showAlertOption;
    }

    public boolean isChangeAlerts() {
        return changeAlerts;
    }

    /**
     * Open the dialog and return a status indicating
     * what user decided.
     * @return 1 to change all, 2 to change this one, 3 to change none
     */
    public int open() {
        // Runs its own event loop and blocks the caller until the shell is disposed, whether by a
        // button or by the window's close box.
        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        // Closing through the title bar leaves result at its initial 3, the same as choosing to
        // change none.
        return result;
    }

    /**
     * Create contents of the dialog.
     */
    private void createContents() {
        shell = new Shell(getParent(), getStyle());
        shell.setText(getText());
        // Two columns: the question icon on the left, and everything else in the composite on the
        // right.
        GridLayout gl_shell = new GridLayout(2, false);
        gl_shell.marginWidth = 10;
        gl_shell.marginHeight = 10;
        shell.setLayout(gl_shell);

        // the question icon
        Label label = new Label(shell, SWT.NONE);
        label.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1,
            1));
        label.setImage(shell.getDisplay().getSystemImage(SWT.ICON_QUESTION));

        Composite composite = new Composite(shell, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
            1, 1));
        GridLayout gl_composite = new GridLayout(1, false);
        composite.setLayout(gl_composite);

        // message
        Label label2 = new Label(composite, SWT.WRAP);
        label2.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false,
            1, 1));
        label2.setText(Messages.get("portfolio.dlg.symchange.intro")); //$NON-NLS-1$

        // dummy separator
        new Label(composite, SWT.NONE);

        // table of symbols
        Composite tableArea = new Composite(composite, SWT.NONE);
        GridData gd_tableArea = new GridData(SWT.CENTER, SWT.CENTER, true,
            false, 1, 1);
        gd_tableArea.horizontalIndent = 20;
        tableArea.setLayoutData(gd_tableArea);
        // Two columns pair each caption with its symbol, old on the first row and new on the
        // second.
        GridLayout gl_table = new GridLayout(2, false);
        gl_table.marginHeight = 0;
        gl_table.horizontalSpacing = 20;
        tableArea.setLayout(gl_table);

        Label label2a = new Label(tableArea, SWT.NONE);
        label2a.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
            1, 1));
        label2a.setText(Messages.get("portfolio.dlg.symchange.oldsym")); //$NON-NLS-1$
        Label label2a1 = new Label(tableArea, SWT.NONE);
        label2a1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true,
            false, 1, 1));
        label2a1.setText(oldSymbol);
        label2a1.setFont(ThemeResources.getDefaultFont());
        Label label2b = new Label(tableArea, SWT.NONE);
        label2b.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
            1, 1));
        label2b.setText(Messages.get("portfolio.dlg.symchange.newsym")); //$NON-NLS-1$
        Label label2b1 = new Label(tableArea, SWT.NONE);
        label2b1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true,
            false, 1, 1));
        label2b1.setText(newSymbol);
        label2b1.setFont(ThemeResources.getDefaultFont());

         // dummy separator
        new Label(composite, SWT.NONE);

        // query for global operation
        Button button = new Button(composite, SWT.NONE);
        button.addSelectionListener(new ChangeAllListener(this));
        button.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false,
            1, 1));
        button.setText(Messages.get("portfolio.dlg.symchange.changeall")); //$NON-NLS-1$

        // dummy separator
        new Label(composite, SWT.NONE);

        // query for local operation
        Button changeOneButton = new Button(composite, SWT.NONE);
        changeOneButton.addSelectionListener(new ChangeOneListener(this));
        changeOneButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false,
            false, 1, 1));
        changeOneButton.setText(Messages.get("portfolio.dlg.symchange.changeone")); //$NON-NLS-1$

        // dummy separator
        new Label(composite, SWT.NONE);

        // include alerts checkbox
        if(this.showAlertOption) {
            // Created only when alerts are offered; otherwise changeAlerts keeps its constructor
            // value.
            Button changeAlertsButton = new Button(composite, SWT.CHECK);
            changeAlertsButton.setSelection(this.changeAlerts);
            changeAlertsButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false,
                false, 1, 1));
            changeAlertsButton.setText(Messages.get("portfolio.dlg.symchange.changealerts")); //$NON-NLS-1$
            // The listener copies the checkbox state into changeAlerts on every toggle.
            changeAlertsButton.addSelectionListener(new ChangeAlertsListener(this, changeAlertsButton));
        }

        // dummy separator
        new Label(composite, SWT.NONE);

        Button changeNoneButton = new Button(composite, SWT.NONE);
        changeNoneButton.addSelectionListener(new ChangeNoneListener(this));
        // Grabbing the spare vertical space pushes this button to the bottom right, apart from the
        // two choices above.
        changeNoneButton.setLayoutData(new GridData(SWT.RIGHT, SWT.BOTTOM,
            false, true, 1, 1));
        changeNoneButton.setText(Messages
            .get("portfolio.dlg.symchange.changenone")); //$NON-NLS-1$

        // Sizes the shell to its contents.
        shell.pack();
    }

    /**
     * Close this window and set result to response.
     * @param response the result to return from open
     */
    protected void closeWithResult(int response) {
        // Result must be set before closing, because closing disposes the shell and ends the loop
        // in open.
        result = response;
        shell.close();
    }
}
