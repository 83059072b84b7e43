/*
 * Asks for a proxy username and password under a question icon, with a fixed prompt placed before
 * the given text. fillContent adds a two-column form of labels and text fields, with the password
 * field masked. The typed values are copied only when OK is pressed; if the dialog is closed any
 * other way, both getters return null.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Input dialog to query the proxy username and password.
 */
public class ProxyAuthDialog extends BaseDialog {

    private Text usernameField;
    private Text passwordField;

    private String username;
    private String password;

    public ProxyAuthDialog(Shell shell, String authMessage) {
        super(shell, SWT.ICON_QUESTION,
            "You must authenticate with your proxy before continuing:\n\n" + authMessage);
    }

    public void fillContent(Composite parent) {
        Composite form = new Composite(parent, SWT.NONE);
        form.setLayout(Layouts.createNoMarginLayout(2));
        form.setLayoutData(Layouts.createFillGridData());
        new Label(form, SWT.NONE).setText("Username:");
        usernameField = new Text(form, SWT.SINGLE | SWT.BORDER);
        usernameField.setLayoutData(Layouts.createFillGridData());
        new Label(form, SWT.NONE).setText("Password:");
        passwordField = new Text(form, SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
        passwordField.setLayoutData(Layouts.createFillGridData());
    }

    public void okPressed() {
        // The fields are read before super.okPressed closes the dialog, so the getters still hold
        // the values after its widgets are gone.
        username = this.usernameField.getText();
        password = this.passwordField.getText();
        super.okPressed();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
