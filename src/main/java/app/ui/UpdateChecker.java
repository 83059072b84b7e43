/*
 * Checks a backend for the current release and forwards the outcome to a listener. checkForUpdates
 * does nothing until setListener has been called. It then runs fetchVersion and handleVersion
 * either on a new thread through UpdateCheckTask or on the caller's thread. fetchVersion sends an
 * encrypted diagnostics request built with the signing keys and the license uuid. handleVersion
 * maps the reply's status and update type to one of four listener callbacks.
 */
package app.ui;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateChecker {

  private static final Logger LOG = LoggerFactory.getLogger(UpdateChecker.class);

  private SigningKeys keys;
  private TreeListener listener;

  public UpdateChecker() {
    this.keys = (SigningKeys) RuntimeSettings.getRuntime(ServiceKey.APP_CRYPTO_MANAGER);
  }

  public void setListener(TreeListener listener) {
    this.listener = listener;
  }

  public void checkForUpdates(boolean asSplashThread) {

    if (listener == null) {
      return;
    }

    if (asSplashThread) {
      new Thread(new UpdateCheckTask(this)).start();
    } else {
      VersionInfo versionInfo = fetchVersion();
      handleVersion(versionInfo);
    }

  }

  protected void handleVersion(VersionInfo versionInfo) {

    LOG.info(
        "Site says current version is {}; you are running {}; Version status is {}",
        versionInfo.getVersion(), AppInfo.getProductVersion(),
        versionInfo.getStatus());

    // On a Mac standalone build the result is only logged and never passed to the listener.
    if (UiUtils.isMacStandalone()) {
      return;
    }

    if (versionInfo.getStatus().equals("ERROR")) {
      listener.onLeave(versionInfo);
    } else {

      // A status other than ERROR, OK or NEED_UPDATE reaches no callback.
      if (versionInfo.getStatus().equals("OK")) {
        listener.onEnter(versionInfo);

      } else if (versionInfo.getStatus().equals("NEED_UPDATE")) {
       
        if (versionInfo.getUpdateType().equals("MAJOR")) {
          listener.onRefresh(versionInfo);
        } else {
          listener.onExit(versionInfo);
        }

      }

    }

  }

  protected VersionInfo fetchVersion() {

    BackendClient client = new BackendClient(keys);

    String payload = client.buildDiagnostics(LicenseManager.getUuid());
    Map<String, String> params;
    try {
      params = client.encryptRequest(payload);
    } catch (Exception e) {
      LOG.warn("Could not build encrypted API params.", e);
      // With a null reply VersionInfo keeps status OK and the running version, so this path
      // reaches onEnter.
      return new VersionInfo((String) null);
    }

    String response;

    try {

      response = client.postApi("get_current_version", params);
      LOG.trace(response);

    } catch (HttpException e) {
      // An HTTP failure becomes an ERROR VersionInfo carrying the exception, which handleVersion
      // routes to onLeave.
      return new VersionInfo(e);
    }

    return new VersionInfo(response);

  }

}
