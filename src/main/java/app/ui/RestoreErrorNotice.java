/*
 * Runnable that reports a failed data operation to the user. It builds four message lines,
 * splicing in the action verb as given, and opens an error-icon details dialog on the stored
 * shell.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Display a notice if exception encountered.
 *
 */
class RestoreErrorNotice implements Runnable {

  final BackupRestoreManager manager;
  final Throwable error;
  final Shell shell;
  final String action;

  RestoreErrorNotice(BackupRestoreManager backupRestoreManager, String action, Shell shell, Throwable error) {
    this.manager = backupRestoreManager;
    this.action = action;
    this.shell = shell;
    this.error = error;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {

    String error1 = "An unexpected problem arose while " + action + " your StockMarketEye data.";
    String error2 = "Please read the Details of the problem to determine the cause.";
    String advice = "<b>Don't hesitate to contact our support team if you have any questions:</b>";
    String email = "<b>support@vendor.example</b>";
    List<String> messages = new ArrayList<String>();
    messages.add(error1);
    messages.add(error2);
    messages.add(advice);
    messages.add(email);

    // The stack trace of the captured throwable goes to the dialog separately from the message
    // lines, as its detail text.
    new DetailsDialog(shell, SWT.ICON_ERROR, messages, ExceptionUtils.getStackTrace(error), 268435456).open();

  }

}
