package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Closes the dialog with return code 1 without giving feedback.
 */
class DismissFeedbackListener extends SelectionAdapter {

  /** The dialog. */
  final FeedbackDialog dialog;

  /**
   * Instantiates a new dismiss feedback listener.
   *
   * @param dialog the dialog
   */
  DismissFeedbackListener(FeedbackDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // Result 1 tells the caller the user declined; choosing anonymous feedback gives 0.
    dialog.setReturnCode(1);
    dialog.close();
  }
}
