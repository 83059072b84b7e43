package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Copies the text of the password hint field to the owning dialog.
 */
class HintTextListener implements ModifyListener {

  /** The page. */
  final PasswordPage page;

  /** The field. */
  final Text field;

  /**
   * Instantiates a new hint text listener.
   *
   * @param page the page
   * @param field the field
   */
  HintTextListener(PasswordPage page, Text field) {
    this.page = page;
    this.field = field;
  }

  @Override
  public void modifyText(ModifyEvent e) {
    // Clearing the field leaves an empty string in the owner, not null.
    page.owner.hint = field.getText();
  }
}
