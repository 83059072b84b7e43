package app.ui;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notifies the user of the outcome of an update check: up to date, a minor or
 * major update available, or a failed check.
 *
 */
public class UpdateNotifier implements TreeListener {

  private static final Logger LOG = LoggerFactory.getLogger(UpdateNotifier.class);

  /**
   * Constructor.
   *
   */
  public UpdateNotifier() {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onEnter(VersionInfo versionInfo) {

    showUpToDate();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onExit(VersionInfo versionInfo) {

    showMinorUpdate(versionInfo);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onRefresh(VersionInfo versionInfo) {

    // honorIgnore is false here, so a major update found by a check always prompts, even if the
    // user chose to ignore it earlier.
    showMajorUpdate(versionInfo, false, false);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onLeave(VersionInfo versionInfo) {
    showError(versionInfo);
  }

  /**
   * Alerts user of major update to application.
   * @param versionInfo
   * @param honorIgnore
   * @param splash
   */
  protected void showMajorUpdate(VersionInfo versionInfo, boolean honorIgnore, boolean splash) {

    LOG.debug("MajorUpdateAvailable");

    String updatePageUrl;

    // Unlicensed users get the update page with their uuid appended.
    if (!LicenseChecker.isLicensed()) {
      updatePageUrl = versionInfo.getInfoUrl1() + "?uuid=" + LicenseManager.getUuid();
    } else {
      updatePageUrl = versionInfo.getInfoUrl1();
    }

    // The URL is saved before the ignore check, so it is kept even when the prompt is suppressed.
    UiUtils.setSavedValue((Enum) ServiceKey.PREF_MAJOR_UPDATE_URL, (Object) updatePageUrl);

    if (honorIgnore) {

      NamedValue namedValue = PrefUtil.getPrefOrDefault(ServiceKey.PREF_MAJOR_UPDATE_URL_IGNORE, true);
      // A missing preference counts as not ignored.
      boolean ignore = namedValue != null && ((Boolean) namedValue.getValue()).booleanValue();

      if (ignore) {
        return;
      }

    }

    // Dialogs must be created on the display thread. asyncExec returns at once, so this is safe to
    // call from the background check thread.
    Display.getDefault().asyncExec(new MajorUpdatePrompt(this, versionInfo, splash, updatePageUrl));

  }

  /**
   * Alert user that there's no update available.
   */
  protected void showUpToDate() {
    // Every notice is queued with asyncExec because the check may run off the display thread.
    Display.getDefault().asyncExec(new UpToDateNotice(this));
  }

  /**
   * Prompt to download or manage updates.
   * @param versionInfo
   */
  protected void showMinorUpdate(VersionInfo versionInfo)
  {
    Display.getDefault().asyncExec(new UpdateDialogTask(this, versionInfo));
  }

  /**
   * Displays update check failure.
   * @param versionInfo Data from post attempt.
   */
  protected void showError(VersionInfo versionInfo) {
    Display.getDefault().asyncExec(new UpdateErrorNotice(this, versionInfo));

  }

}
