package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Copies the text of the password field to the owning dialog.
 */
class PasswordTextListener implements ModifyListener {

  /** The page. */
  final PasswordPage page;

  /** The field. */
  final Text field;

  /**
   * Instantiates a new password text listener.
   *
   * @param page the page
   * @param field the field
   */
  PasswordTextListener(PasswordPage page, Text field) {
    this.page = page;
    this.field = field;
  }

  @Override
  public void modifyText(ModifyEvent e) {
    // Runs on every keystroke and copies the text untrimmed, so leading and trailing spaces are
    // kept.
    page.owner.password = field.getText();
  }
}
