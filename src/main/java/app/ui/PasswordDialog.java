package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Class PasswordDialog loads the password dialog.
 */
public class PasswordDialog extends InputDialog {

  /** The Constant messages2. */
  private static final List<String> messages2 = new ArrayList<String>();
  static {
    // A single static list shared by every instance and handed to the superclass as the message
    // lines.
    messages2.add("Please enter your StockMarketEye password.");
  }

  /** The password. */
  String password;

  /** The password hint. */
  private String hint;

  /** The password field. */
  Text passwordField;

  /**
   * Instantiates a new password dialog.
   *
   * @param shell the shell
   */
  public PasswordDialog(Shell shell) {
    // Passes the shared message list to the superclass.
    super(shell, ThemeResources.getImage("dbPasswordNeededIcon48"), messages2);
  }

  /**
   * Sets the hint.
   *
   * @param hint the new hint
   */
  public void setHint(String hint) {
    this.hint = hint;
  }

  @Override
  protected void fillContent(Composite panel) {
    passwordField = new Text(panel, SWT.BORDER | SWT.PASSWORD);
    passwordField.setLayoutData(Layouts.createFillGridData());
    passwordField.addModifyListener(new PasswordFieldListener(this));
  }

  @Override
  protected void createButtonsForButtonBar(Composite buttonPanel) {
    // Without a hint the inherited button layout is used unchanged; with one, the bar splits into
    // a hint button on the left and the standard buttons on the right.
    if (hint != null) {
      ((GridLayout) buttonPanel.getLayout()).numColumns = 2;
      buttonPanel.setLayoutData(Layouts.createFillGridData());
      Composite hintPnl = new Composite(buttonPanel, SWT.NONE);
      hintPnl.setLayout(Layouts.createPlainLayout(0));
      hintPnl.setLayoutData(Layouts.createLeftGridData());

      // button id 13 is the hint button
      createButton(hintPnl, 13, "Get Hint", false);

      Composite btnPnl = new Composite(buttonPanel, SWT.NONE);
      btnPnl.setLayout(Layouts.createPlainLayout(0));
      btnPnl.setLayoutData(Layouts.createRightGridData());

      // The inherited buttons are created inside the right-hand panel instead of the bar itself.
      super.createButtonsForButtonBar(btnPnl);
    } else {
      super.createButtonsForButtonBar(buttonPanel);
    }
    // passwordField must already have been set by fillContent; otherwise this call throws
    // NullPointerException.
    passwordField.forceFocus();
  }

  @Override
  protected void buttonPressed(int buttonId) {
    if (buttonId == 13) { // hint button
      // Only shows the hint. The inherited handler is skipped, so the dialog stays open.
      new BaseDialog(getShell(), SWT.ICON_INFORMATION, hint).open();
    } else {
      super.buttonPressed(buttonId);
    }
  }

  /**
   * Gets the password.
   *
   * @return the password
   */
  public String getPassword() {
    return password;
  }

}
