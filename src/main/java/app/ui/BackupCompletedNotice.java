/*
 * Runnable that shows an information dialog reporting a finished backup. The dialog is parented on
 * the shell held by the supplied backup thread and has a fixed title and a one-line message list.
 */
package app.ui;

import java.util.ArrayList;

import org.eclipse.swt.SWT;

/**
 * Display a modal message.
 *
 */
class BackupCompletedNotice implements Runnable {

  final BackupThread backupThread;

  BackupCompletedNotice(BackupThread backupThread) {
    this.backupThread = backupThread;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {
    String title = "Backup completed";
    String message = "Your StockMarketEye data has been backed up.";
    ArrayList<String> list = new ArrayList<String>();
    list.add(message);
    BaseDialog dialog = new BaseDialog(backupThread.shell, SWT.ICON_INFORMATION, list, 268435456);
    dialog.setTitle(title);
    dialog.open();

  }

}
