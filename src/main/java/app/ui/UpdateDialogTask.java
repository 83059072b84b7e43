/*
 * Runnable that presents a minor update on the application shell. If the reply says a download is
 * required, it opens a panel whose link listener opens the download page. Otherwise it hands the
 * reply properties to an update manager opened on the shell.
 */
package app.ui;

import org.eclipse.swt.widgets.Shell;

/**
 * Display a modal message.
 *
 */
class UpdateDialogTask implements Runnable {

  final VersionInfo versionInfo;
  final UpdateNotifier service;

  UpdateDialogTask(UpdateNotifier service, VersionInfo versionInfo) {
    this.service = service;
    this.versionInfo = versionInfo;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {

    Shell shell = (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);

    if (versionInfo.isDownloadRequired()) {
      
      // Offer a link to the download page.
      
      DownloadUpdatePanel dialog = new DownloadUpdatePanel(shell,
          versionInfo.getProperties());

      dialog.setSelectionListener(new UpdateLinkListener(this, dialog));

      dialog.open();
    
    } else {
      
        UpdateManager2 updateManager = new UpdateManager2(versionInfo.getProperties());
        updateManager.open(shell);

    }

  }

}
