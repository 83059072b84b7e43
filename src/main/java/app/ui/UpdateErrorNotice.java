/*
 * Runnable that tells the user an update check failed. It opens a details dialog with two fixed
 * message lines and the stack trace of the HTTP exception stored in the VersionInfo.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Display a modal message.
 *
 */
class UpdateErrorNotice implements Runnable {

  final UpdateNotifier service;
  final VersionInfo versionInfo;

  UpdateErrorNotice(UpdateNotifier service, VersionInfo versionInfo) {
    this.service = service;
    this.versionInfo = versionInfo;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {

    String message1 = "We were unable to complete the check for updates.";
    List<String> messages = new ArrayList<String>();
    messages.add(message1);
    messages.add("Please try again later.");

    Shell shell = (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);
    // getError is only set by the VersionInfo constructor that takes an exception.
    DetailsDialog dialog = new DetailsDialog(shell, SWT.ICON_INFORMATION, messages,
        ExceptionUtils.getStackTrace(versionInfo.getError()), 268435456);

    dialog.open();

  }

}
