/*
 * Builds the page where the user types a password, repeats it and may add a hint. Each of the
 * three Text fields has its own modify listener. On every change it copies the field's current
 * text, untrimmed, into the matching field of the owning dialog, so the dialog holds the latest
 * values without reading the widgets. The page keeps no state beyond that owner.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The page that lets the user set a password and a password hint.
 */
class PasswordPage extends ControlHolder {

  /** The owner. */
  final EnablePasswordDialog owner;

  /**
   * Instantiates a new password page.
   *
   * @param owner the owner
   */
  PasswordPage(EnablePasswordDialog owner) {
    this.owner = owner;
  }

  @Override
  public void createControls(Composite parent) {
    Composite contents = new Composite(parent, SWT.NONE);
    contents.setLayout(Layouts.createPlainLayout());
    contents.setLayoutData(Layouts.createFullFillGridData());

    Label introText = new Label(contents, SWT.WRAP);
    introText.setText("Please enter and confirm your StockMarketEye password below.");
    introText.setLayoutData(Layouts.createFillGridData());

    Composite fields = new Composite(contents, SWT.NONE);
    // Two columns pair each right-aligned label with its field.
    fields.setLayout(Layouts.createPlainLayout(2));
    fields.setLayoutData(Layouts.createFillGridData());

    Label pLabel = new Label(fields, SWT.NONE);
    pLabel.setText("StockMarketEye password:");
    pLabel.setLayoutData(Layouts.createRightGridData());
    Text passwordField = new Text(fields, SWT.BORDER | SWT.PASSWORD);
    passwordField.setLayoutData(Layouts.createFillGridData());
    // The password and confirmation go into separate owner fields; this page never compares them.
    passwordField.addModifyListener(new PasswordTextListener(this, passwordField));

    Label cLabel = new Label(fields, SWT.NONE);
    cLabel.setText("Confirm password:");
    cLabel.setLayoutData(Layouts.createRightGridData());
    Text confirmField = new Text(fields, SWT.BORDER | SWT.PASSWORD);
    confirmField.setLayoutData(Layouts.createFillGridData());
    confirmField.addModifyListener(new ConfirmTextListener(this, confirmField));

    Group warning = new Group(contents, SWT.NONE);
    warning.setLayout(Layouts.createPaddedLayout());
    warning.setLayoutData(Layouts.createFillGridData());
    warning.setText("Important!!!");
    warning.setFont(ThemeResources.getDefaultFont());

    Label warnLabel1 = new Label(warning, SWT.WRAP);
    warnLabel1.setLayoutData(Layouts.createFillGridData());
    warnLabel1.setText("Once enabled, it is impossible to view your StockMarketEye data without the password.");

    Label warnLabel2 = new Label(warning, SWT.WRAP);
    warnLabel2.setLayoutData(Layouts.createFillGridData());
    warnLabel2
        .setText("If you lose or forget your password, you will lose all of your StockMarketEye data."
            + " It is not possible to recover the password.");
    warnLabel2.setFont(ThemeResources.getDefaultFont());

    Label memLabel = new Label(warning, SWT.WRAP);
    memLabel.setLayoutData(Layouts.createFillGridData());
    memLabel
        .setText("You can enter a password hint to help you remember in case you lose or forget the password.");

    Composite hintPnl = new Composite(warning, SWT.NONE);
    hintPnl.setLayout(Layouts.createPlainLayout(2));
    hintPnl.setLayoutData(Layouts.createFillGridData());
    Label hintLbl = new Label(hintPnl, SWT.WRAP);
    hintLbl.setText("Password Hint:");
    // Without the PASSWORD style the hint stays readable. If the field is never edited, the
    // owner's hint is left unchanged.
    Text hintField = new Text(hintPnl, SWT.BORDER);
    hintField.setLayoutData(Layouts.createFillGridData());
    hintField.addModifyListener(new HintTextListener(this, hintField));

    // Runs after all controls exist, so keyboard input starts in the password field.
    passwordField.forceFocus();
  }

}
