/*
 * Selection listener for the download panel. On selection it opens the download URL from the
 * owning task's VersionInfo in a browser, then closes the panel.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpdateLinkListener extends SelectionAdapter {

  final DownloadUpdatePanel downloadDialog;
  final UpdateDialogTask dialogTask;

  UpdateLinkListener(UpdateDialogTask dialogTask, DownloadUpdatePanel downloadDialog) {
    this.dialogTask = dialogTask;
    this.downloadDialog = downloadDialog;
  }

  @Override
  public void widgetSelected(SelectionEvent event) {
    HelpLinks.openInBrowser(dialogTask.versionInfo.getDownloadUrl());
    downloadDialog.close();
  }

}
