package app.ui;

import org.eclipse.swt.widgets.Shell;

/**
 * Display a modal message on the main thread.
 *
 */
class MajorUpdatePrompt implements Runnable {

  final VersionInfo versionInfo;
  final boolean splash;
  final String url;
  final UpdateNotifier owner;

  MajorUpdatePrompt(UpdateNotifier service, VersionInfo versionInfo, boolean splash, String url) {
    owner = service;
    this.versionInfo = versionInfo;
    this.splash = splash;
    this.url = url;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {

    Shell shell = (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);

    // Display dialog offering to open the update page or to ignore this
    // update.

    UpdateAvailableDialog dialog = new UpdateAvailableDialog(shell, versionInfo.getInfoUrl2(), splash);

    int selection = dialog.open();

    // Button 0 opens the saved update page. Button 17 records the ignore preference, which
    // showMajorUpdate consults only when honorIgnore is true. Any other result does nothing.
    switch (selection) {
    case 0:
      HelpLinks.openInBrowser(url);
      break;
    case 17:
      UiUtils.setSavedValue(ServiceKey.PREF_MAJOR_UPDATE_URL_IGNORE, true);
      break;
    default:
      break;
    }

  }
}
