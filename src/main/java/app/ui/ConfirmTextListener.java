package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Copies the text of the confirmation field to the owning dialog.
 */
class ConfirmTextListener implements ModifyListener {

  /** The page. */
  final PasswordPage page;

  /** The field. */
  final Text field;

  /**
   * Instantiates a new confirm text listener.
   *
   * @param page the page
   * @param field the field
   */
  ConfirmTextListener(PasswordPage page, Text field) {
    this.page = page;
    this.field = field;
  }

  @Override
  public void modifyText(ModifyEvent e) {
    // Copies the text untrimmed on every keystroke; this class does not compare it with the
    // password.
    page.owner.confirmation = field.getText();
  }
}
