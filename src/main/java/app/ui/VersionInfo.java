/*
 * Holds the outcome of an update check. The string constructor loads the reply as properties text
 * and copies known keys into fields. The exception constructor marks the result as ERROR and keeps
 * the exception. Getters expose the fields and the raw properties, which UpdateDialogTask passes
 * on to its dialogs.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Wraps the reply to the update check web request.
 * 
 */
public class VersionInfo {

  String version;
  String status;
  String downloadUrl;
  boolean downloadRequired;
  String updateType;
  String updateText;
  HttpException error;
  final Properties properties;
  String infoUrl1;
  String infoUrl2;

  /**
   * Constructor.
   *
   */
  public VersionInfo(String reply) {

    // Defaults for a null or unreadable reply: the running version and status OK, with every other
    // field left null or false.
    this.version = AppInfo.getProductVersion();
    this.status = "OK";

    this.properties = new Properties();

    if (reply == null) {
      return;
    }

    try {
      this.properties.load(new ByteArrayInputStream(reply.getBytes("UTF-8")));
    } catch (UnsupportedEncodingException e) {
      return;
    } catch (IOException e) {
      return;
    }

    // Once a reply is loaded these overwrite the defaults even when a key is absent, so version
    // and status can become null.
    this.version = (String) properties.get("com.norlanix.version.current");
    this.status = (String) properties.get("com.norlanix.version.status");
    this.downloadUrl = (String) properties.get("com.norlanix.download.url");
    // Only the text true, in any letter case, enables this; a missing key falls back to false.
    this.downloadRequired = Boolean.parseBoolean(properties.getProperty("com.norlanix.download.required", "false"));
    this.updateType = (String) properties.get("com.norlanix.update.type");
    this.updateText = (String) properties.get("com.norlanix.update.text");
    this.infoUrl1 = (String) properties.get("com.norlanix.info.url1");
    this.infoUrl2 = (String) properties.get("com.norlanix.info.url2");

  }

  /**
   * Constructor.
   *
   */
  public VersionInfo(HttpException ex) {
    this.version = AppInfo.getProductVersion();
    // Empty properties, so getProperties does not return null on this path either.
    this.properties = new Properties();
    this.error = ex;
    this.status = "ERROR";
  }

  /**
   * Properties built from reply.
   * 
   * @return the properties
   */
  public Properties getProperties() {
    return this.properties;
  }

  /**
   * @return the version
   */
  public String getVersion() {
    return this.version;
  }

  /**
   * @return the status
   */
  public String getStatus() {
    return this.status;
  }

  /**
   * @return the downloadUrl
   */
  public String getDownloadUrl() {
    return this.downloadUrl;
  }

  /**
   * @return whether a download is required
   */
  public boolean isDownloadRequired() {
    return this.downloadRequired;
  }

  /**
   * @return the updateType
   */
  public String getUpdateType() {
    return this.updateType;
  }

  /**
   * @return the error
   */
  public HttpException getError() {
    return this.error;
  }

  /**
   * @return the infoUrl1
   */
  public String getInfoUrl1() {
    return infoUrl1;
  }

  /**
   * @return the infoUrl2
   */
  public String getInfoUrl2() {
    return infoUrl2;
  }

}
