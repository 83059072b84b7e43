/*
 * Runnable that looks up the application shell from runtime settings and opens an information
 * dialog whose single fixed message says no update is available.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Display a modal message.
 *
 */
class UpToDateNotice implements Runnable {

  final UpdateNotifier service;

  UpToDateNotice(UpdateNotifier service) {
    this.service = service;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {

    Shell shell = (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);
    BaseDialog dialog = new BaseDialog(shell, SWT.ICON_INFORMATION, "StockMarketEye is up to date.",
        268435456);
    dialog.setTitle("StockMarketEye");
    dialog.open();

  }

}
