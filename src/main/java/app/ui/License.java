package app.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * License data parsed from a properties text.
 *
 */
public final class License {

  /**
   * Each of the 8-4-4-4-12 groups accepts word characters, not just hex digits. 32 characters plus
   * 4 dashes make 36, the length hasValidUuid also checks.
   */
  public static final Pattern UUID_PATTERN = Pattern
      .compile("^[\\w]{8}-[\\w]{4}-[\\w]{4}-[\\w]{4}-[\\w]{12}$");

  /**
   * Layout of the expires_at and expires_check_at values, in the JVM default time zone. "NEVER" is
   * handled before parsing.
   */
  static final ThreadLocalSimpleDateFormat DATE_FORMAT = new ThreadLocalSimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss");

  private static final Logger LOG = LoggerFactory.getLogger(License.class);

  String licenseText;
  String licenseKey;
  Properties properties;
  Map<String, Object> features;

  /**
   * Constructor.
   *
   */
  License(String key, String licenseText) {

    this.licenseText = licenseText;
    this.licenseKey = key;

    this.properties = new Properties();

    try {
      // A parse failure is rethrown as ServiceException. A null licenseText throws
      // NullPointerException from getBytes first.
      this.properties.load(new ByteArrayInputStream(licenseText.getBytes("UTF-8")));
    } catch (IOException e) {
      LOG.error("The license could not be parsed.", e);
      throw new ServiceException("The license could not be parsed.", e);
    }

    loadFeatures();

  }
  
  private void loadFeatures() {
    
    this.features = new HashMap<String, Object>();
    // Enum values are parsed once, here. A missing or unknown name is stored as null, which
    // validate rejects for features_type.
    features.put("com.norlanix.license.features_type", this.parseEnum(LicenseType.class, "com.norlanix.license.features_type"));
    features.put("com.norlanix.license.product_type", this.parseEnum(ProductEdition.class, "com.norlanix.license.product_type"));

    
  }
  
  /**
   * Returns null both for an absent or empty property and for a name that is not a constant.
   * Matching is case-sensitive.
   */
  private <T extends Enum<T>> T parseEnum(Class<T> enumType, String name) {
    
    String value = this.properties.getProperty(name);
    
    if (value == null || value.isEmpty()){ // Not included in license
      
      return null;
      
    }
    
    T result;
    
    try {
      result = Enum.valueOf(enumType, value);
    } catch (IllegalArgumentException e) { // Invalid value in license
      
      result = null;
      
    }
    
    return result;
    
  }

  /**
   * Check license for missing values.
   */
  public boolean validate() {

    // Checks run in this order and stop at the first failure, so this method never returns false.
    // A missing or malformed date throws from parseExpiresAt or parseExpiresCheckAt with their own
    // messages.
    if (!hasValidUuid()) {
      throw new BackendException("Authenticity of license parameter, uuid, failed.");
    }

    if (!hasOwner()) {
      throw new BackendException("Authenticity of license parameter, owner, failed.");
    }

    if (!hasFeaturesType()) {
      throw new BackendException("Authenticity of license parameter, features_type, failed.");
    }

    if (!hasAllowedVersion()) {
      throw new BackendException("Authenticity of license parameter, allowed_version, failed.");
    }

    if (!checkExpiresAt()) {
      throw new BackendException("Authenticity of license parameter, expires_at, failed.");
    }

    if (!checkExpiresCheckAt()) {
      throw new BackendException("Authenticity of license parameter, expires_check_at, failed.");
    }

    return true;

  }

  /**
   * Validate license. Implies that {@link #validate()} is clean.
   * 
   * @return {@code true} if license is in good standing.
   */
  public boolean checkValidity() {

    // An expired license is reported before a version mismatch, and the check-due case comes last.
    // Run validate first, or a missing date throws BackendException here.
    if (!isNotExpired()) {
      throw new LicenseException(Messages.get("license.error.valid.expired"));
    }

    if (!isVersionAllowed()) {
      throw new VersionMismatchException(Messages.get("license.error.valid.badversion"), this.getAllowedVersionDisplay(),
        AppInfo.getProductVersion());
    }

    if (!isCheckNotDue()) {
      // The day count is measured to expires_at, not to expires_check_at.
      throw new ErrorCodeException(Messages.get("license.error.valid.expiredsoon"), this.getDaysUntilExpiry());
    }

    return true;

  }

  /**
   * @return {@code true} if application is a trial.
   */
  public boolean isTrial() {

    // A missing or unknown features_type is not a trial.
    return LicenseType.TRIAL == this.getFeaturesType();

  }

  /**
   * @return the uuid
   */
  public String getUuid() {

    return (String) this.properties.get("com.norlanix.license.uuid");

  }

  void setUuid(String uuid) {

    // Null is ignored, so an existing uuid is never cleared.
    if (uuid == null) {
      return;
    }

    this.properties.put("com.norlanix.license.uuid", uuid);

  }

  boolean hasValidUuid() {
    return (getUuid() != null) && (getUuid().length() == 36) && UUID_PATTERN.matcher(getUuid()).matches();
  }

  /**
   * Owner of this license.
   * @return Content of {@code com.norlanix.license.owner}
   */
  public String getOwner() {

    return (String) this.properties.get("com.norlanix.license.owner");

  }

  boolean hasOwner() {

    return getOwner() != null;

  }

  /**
   * @return Content of {@code com.norlanix.license.network}
   */
  public String getNetwork() {

    return (String) this.properties.get("com.norlanix.license.network");

  }

  /**
   * Scope of features provided by this license.
   * @return {@link LicenseType}
   */
  public LicenseType getFeaturesType() {

    return (LicenseType) this.features.get("com.norlanix.license.features_type");

  }

  /**
   * @see #getFeaturesType()
   * @return non-null if found in license properties
   */
  boolean hasFeaturesType() {

    return getFeaturesType() != null;

  }

  /**
   * Product edition beyond core features defined by
   * {@link #getFeaturesType()}.
   * @return {@link ProductEdition}
   */
  public ProductEdition getProductType() {

    // Check explicit setting
    
    ProductEdition feature = (ProductEdition) this.features.get("com.norlanix.license.product_type");
    
    if (feature != null) {
      
      return feature;
      
    }

    // Non-trial licenses default to STANDARD
    
    if (getFeaturesType() != LicenseType.TRIAL) {
      
      return ProductEdition.STANDARD;
      
    }

    // Trial licenses fall back to the trial product type setting
    
    NamedValue namedValue = PrefUtil.getPref(FeedSetting.APP_TRIAL_PRODUCT_TYPE);

    // Reached only for trials without product_type; the preference value must be a ProductEdition.
    return (ProductEdition) namedValue.getValue();

  }

  /**
   * @return the expiresAt
   */
  public String getExpiresAt() {

    return (String) this.properties.get("com.norlanix.license.expires_at");

  }

  /**
   * Sets expiration date in internal parameters. {@link #getExpiresAt()} will
   * return the formatted date.
   */
  void setExpiresAt(Date date) {

    if (date == null) {
      return;
    }

    // Written in the layout parseExpiresAt reads, so the value round-trips to the second;
    // milliseconds are dropped.
    String value = DATE_FORMAT.get().format(date);

    this.properties.put("com.norlanix.license.expires_at", value);

  }

  /**
   * @return the parsed expiration date, or null if the license never expires.
   */
  Date parseExpiresAt() {

    String expiresAt = getExpiresAt();

    if (expiresAt == null) {
      LOG.error("The license expires_at field is missing!");
      throw new BackendException("The license expires_at field is missing!");
    }

    // "NEVER" is matched exactly and case-sensitively. Callers read the returned null as no
    // expiry.
    if (expiresAt.equals("NEVER")) {
      return null;
    }

    try {
      return DATE_FORMAT.get().parse(expiresAt);
    } catch (ParseException e) {
      LOG.error("The license expires_at field is not in the correct format! ({})", e.getMessage());
      throw new BackendException("The license expires_at field is not in the correct format!");
    }

  }

  /**
   * @return true if the license never expires or its expiration date is still
   *         ahead.
   */
  public boolean isNotExpired() {

    Date date = parseExpiresAt();
    if (date == null) {
      return true;
    }

    Date today = new Date();

    // Expiry is at the stored instant: a value with time 00:00:00 is expired from that midnight
    // on, not at the end of that day.
    return today.before(date);

  }

  boolean checkExpiresAt() {

    // This only checks that the value parses; an already expired date still passes.
    parseExpiresAt();
    return true;
  }

  /**
   * @return the expiresCheckAt
   */
  public String getExpiresCheckAt() {

    return (String) this.properties.get("com.norlanix.license.expires_check_at");

  }

  /**
   * @param date the expiresCheckAt to set
   */
  public void setExpiresCheckAt(Date date) {

    if (date == null) {
      return;
    }

    String value = DATE_FORMAT.get().format(date);

    this.properties.put("com.norlanix.license.expires_check_at", value);

  }

  /**
   * @return the parsed expiration check date, or null if it is never due.
   */
  Date parseExpiresCheckAt() {

    String expiresCheckAt = getExpiresCheckAt();

    if (expiresCheckAt == null) {
      LOG.error("The license expires_check_at field missing!");
      throw new BackendException("The license expires_check_at field is missing!");
    }

    if (expiresCheckAt.equals("NEVER")) {
      return null;
    }

    try {
      return DATE_FORMAT.get().parse(expiresCheckAt);
    } catch (ParseException e) {
      LOG.error("The license expires_check_at field is not in the correct format! (" + e.getMessage() + ")");
      throw new BackendException("The license expires_check_at field is not in the correct format!");
    }

  }

  /**
   * @return true if the expiration check date is undefined or still ahead.
   */
  boolean isCheckNotDue() {

    Date date = parseExpiresCheckAt();
    if (date == null) {
      return true;
    }

    Date today = new Date();

    return today.before(date);

  }

  boolean checkExpiresCheckAt() {

    parseExpiresCheckAt();
    return true;
  }

  /**
   * Calculates the whole number of days left until expiry, truncated.
   */
  public int getDaysUntilExpiry() {

    long millisLeft = millisUntilExpiry();

    // Division truncates toward zero: 36 hours left gives 1. The -1 ms of an expired license and
    // the 0 of a NEVER license both give 0.
    return (int) (millisLeft / (24L * 60 * 60 * 1000));

  }

  /**
   * Calculates an expiration date's distance from today in milliseconds.
   * 
   * @return the milliseconds left if license has not expired; 0 if expiration
   *         date is undefined; -1 if we are past the expiration date;
   */
  private long millisUntilExpiry() {

    if (!isNotExpired()) {
      return -1;
    }

    Date expirationDate = parseExpiresAt();

    if (expirationDate == null) {
      return 0;
    }

    Date today = new Date();

    long millisecondsLeft = expirationDate.getTime() - today.getTime();

    return millisecondsLeft;

  }

  /**
   * @return the allowedVersion
   */
  public String getAllowedVersion() {

    return (String) this.properties.get("com.norlanix.license.allowed_version");

  }

  /**
   * @return the allowed version pattern for display: "ANY" for ".*",
   *         otherwise the pattern with its escaped dots turned into plain dots.
   */
  public String getAllowedVersionDisplay() {

    String s = getAllowedVersion();

    // ".*" shows as ANY. Other patterns lose the backslash before dots: 5\..* shows as 5.*.
    if (s.equals(".*")) {
      return "ANY";
    } else {
      return s.replace("\\..", ".").replace("\\.", ".");
    }

  }

  public boolean isVersionAllowed() {

    String allowedVersion = this.getAllowedVersion();

    if (allowedVersion == null) {
      return false;
    }

    // The pattern must match the whole product version: 5\..* allows 5.1 but not 15.1.
    return Pattern.matches(allowedVersion, AppInfo.getProductVersion());

  }

  /**
   * @return true if present
   */
  boolean hasAllowedVersion() {

    return getAllowedVersion() != null;

  }

  @Override
  public String toString() {

    StringBuilder s = new StringBuilder();
    s.append("StockMarketEye License Data:\n");
    s.append("  UUID:            ").append(getUuid()).append("\n");
    s.append("  Owner:           ").append(getOwner()).append("\n");
    s.append("  Features Type:   ").append(getFeaturesType()).append("\n");
    s.append("  Line Type:       ").append(getProductType()).append("\n");
    s.append("  ExpiresAt:       ").append(getExpiresAt()).append("\n");
    s.append("  ExpiresCheckAt:  ").append(getExpiresCheckAt()).append("\n");
    s.append("  Allowed Version: ").append(getAllowedVersionDisplay()).append(" (")
        .append(getAllowedVersion()).append(")\n");
    return s.toString();

  }

}
