package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Copies the trimmed text of the password field to the dialog.
 */
class PasswordFieldListener implements ModifyListener {

  /** The dialog. */
  final PasswordDialog dialog;

  /**
   * Instantiates a new password field listener.
   *
   * @param dialog the dialog
   */
  PasswordFieldListener(PasswordDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void modifyText(ModifyEvent e) {
    // Trims surrounding whitespace, so "  abc " is stored as "abc". The password stays null until
    // the first edit.
    dialog.password = dialog.passwordField.getText().trim();
  }

}
