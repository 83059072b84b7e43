package app.ui;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.base.DateUtils;
import org.joda.time.DateTime;

/**
 * Loads and decrypts license text. For trials, derives expiry dates from stored install records
 * and manages the upgrade-trial records.
 */
public class LicenseValidator {
	
	private static final Logger log = LoggerFactory.getLogger(LicenseValidator.class);
	
	private static final Integer trialDays = 30;
	private static final Integer graceDays = 7;
	private static final Integer upgradeDays = 7;
	
	/**
	 * Group 1 is the three-digit header version and group 2 is the body. The footer version need
	 * not match. DOTALL lets the body span lines, and trailing text is allowed.
	 */
	private static final Pattern licensePattern = Pattern.compile("^----- START LICENSE (\\d{3}) -----(.*)----- END LICENSE \\d{3} -----.*$", Pattern.DOTALL);
	
	private SigningKeys keys;
	private byte[] salt;
	private File licenseFile;

	public LicenseValidator(SigningKeys keys, byte[] salt, File licenseFile) {
		this.keys = keys;
		this.salt = salt;
		this.licenseFile = licenseFile;
	}

	/**
	 * File first, then preferences. Throws rather than returning null when neither yields a
	 * license.
	 */
	public License loadLicense() {
		License license = null;
	
		if(licenseFile != null) {
			// try to read the license file
			license = readLicenseFile(licenseFile);
		}
	
		if(license == null) {
			// read the license from the preferences
			license = loadFromPreferences();
		}
	
		// throw exception if no license was detected
		if(license == null) {
			log.error("No license could be found!");
			throw new NotFoundException2(Messages.get("license.error.notfound"));
		}
		return license;
	}

	License loadFromPreferences() {
		License license = null;
		
		NamedValue preference = PrefUtil.getPrefOrDefault(FeedSetting.PREF_LICENSE, true);
		if(preference == null) {
			return null;
		}
		license = parseLicense((String)preference.getValue());
		return license;
	}

	/**
	 * dir is the directory holding the license file. A missing file returns null; an unreadable
	 * one throws.
	 */
	License readLicenseFile(File dir) {
		License license = null;
		
		// check if a license file is available
		File licenseFile = new File(dir, "sme.license");
		if(licenseFile.exists()) {
			String text = null;
			try {
				text = FileUtils.loadFile(licenseFile);
				
			} catch(IOException e) {
				log.error("The license file could not be read.", e);
				throw new ServiceException(Messages.get("license.error.cantread"), e);
			}
			license = parseLicense(text);
		}
		return license;
	}

	/**
	 * Converts a string into a License instance, throws a runtime
	 * exception if the license is malformed or corrupt.
	 * @param text license text
	 * @return the parsed License object
	 */
	License parseLicense(String text) {
		License license = null;
		
		// license matcher
		Matcher licenseMatcher = licensePattern.matcher(text);

		// Any text outside the START/END frame fails here.
		if(!licenseMatcher.matches()) {
			log.error("The license string is not in the proper format.");
			throw new ServiceException(Messages.get("license.error.badformat"));
		}

		// extract matching groups
		String licenseVersion = licenseMatcher.group(1);
		String licenseString = licenseMatcher.group(2);

		String licenseText = null;
		try {
			// first try the standard keys
			byte[] decrypted = keys.getStandardKeys().decrypt(java.util.Base64.getMimeDecoder().decode(licenseString));
			licenseText = decodeString(decrypted);
			license = new License(licenseVersion, licenseText);
		} catch(DecryptionException e) {
			// fall back to the trial keys
			try {
				byte[] decrypted = keys.getTrialKeys().decrypt(java.util.Base64.getMimeDecoder().decode(licenseString));
				licenseText = decodeString(decrypted);
				license = new License(licenseVersion, licenseText);
			} catch(DecryptionException e1) {
				log.error("The license string could not be decrypted.", e1);
				throw new BackendException(Messages.get("license.error.badcrypt"), e1);
			}
		}

		// The replacement text is saved before it is parsed again.
		if(license.isTrial() && !LicenseChecker.isSourceReady()) {
			// this is an MAS version, but the license found is TRIAL type

			// update the saved license
			String newLicenseText = UiUtils.getPlatformManager().getLicenseText();
			UiUtils.setSavedValue(FeedSetting.PREF_LICENSE, newLicenseText);
			
			log.warn("Migrating trial license to MAS license.");

			return parseLicense(newLicenseText);
		}
			
		// check trial installation
		if(license.isTrial()) {
			// read the trial installation records
			NamedValue trialStart = UiUtils.getSavedValue(FeedSetting.APP_INSTALLATION_ID);
			NamedValue trialAuth = UiUtils.getSavedValue(FeedSetting.APP_INSTALLATION);
			// A trial needs both the start record and its authentication hash.
			if(trialStart == null || trialAuth == null) {
				// better error handling, if old trial version
				if(license.hasValidUuid() && license.checkExpiresAt() && license.checkExpiresCheckAt()) {
					throw new BackendException("OLD-TRIAL: Please try v2.8.0 first.");
				} else {
					throw new BackendException("The trial license settings could not be detected.");
				}
			} else {
				// generate the authentication string
				String trial = hashWithSalt(((String)trialStart.getValue()).getBytes(), salt);
				
				if(!((String)trialAuth.getValue()).equals(trial)) {
					throw new BackendException(Messages.get("license.error.noauth"));
				} else {
					// The start record is epoch milliseconds as a string. Long.valueOf throws if
					// it is not.
					setTrialDates(license, Long.valueOf((String)trialStart.getValue()));
					// override the license UUID to match our key
					license.setUuid((String)UiUtils.getSavedValue(FeedSetting.PREF_LICENSE_KEY).getValue());
				}
			}
		} else if(license.getNetwork() != null && license.getNetwork().equals("MAS")) {
			// override the license UUID to match our key
			license.setUuid((String)UiUtils.getSavedValue(FeedSetting.PREF_LICENSE_KEY).getValue());
		}
		
		return license;
	}
	
	private String decodeString(byte[] data) {
		String decoded = null;
		try {
			decoded = new String(data, "UTF-8");
		} catch(UnsupportedEncodingException e) {
			log.error("The license string could not be decoded.", e);
			throw new ServiceException(Messages.get("license.error.nodecode"), e);
		}
		return decoded;
	}

	/**
	 * expiresAt is start plus 30x24 hours, and expiresCheckAt is 7x24 hours earlier (day 23).
	 * Adding hours keeps elapsed time exact across daylight-saving shifts.
	 */
	private static void setTrialDates(License license, long start) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start);
		calendar.add(Calendar.HOUR_OF_DAY, 24 * trialDays);
		license.setExpiresAt(calendar.getTime());
		calendar.add(Calendar.HOUR_OF_DAY, -24 * graceDays);
		license.setExpiresCheckAt(calendar.getTime());
	}

	/**
	 * Wraps a missing hash algorithm as an unchecked ServiceException.
	 */
	static String hashWithSalt(byte[] text, byte[] salt) {
		String result = null;
		try {
			result = HashUtil.hash(text, salt);
		} catch(NoSuchAlgorithmException e) {
			throw new ServiceException(Messages.get("license.error.noalgo"), e);
		}
		return result;
	}
	
	/**
	 * Never returns normally; callers read the outcome from the exception type. A lone record
	 * without its partner is treated as an authentication failure.
	 */
	public void checkUpgrade(License license) {

		// check if upgrade start date is saved
		NamedValue trialStart = UiUtils.getSavedValue(FeedSetting.APP_UPGRADE_ID);
		NamedValue trialAuth = UiUtils.getSavedValue(FeedSetting.APP_UPGRADE);
		if(trialStart == null && trialAuth == null) {
			// upgrade trial not yet installed
			throw new StartUpgradeTrialException();
		} else if(trialStart != null && trialAuth != null) {
			// check upgrade authentication string
			String authInfo = hashWithSalt(((String)trialStart.getValue()).getBytes(), salt);
			if(!((String)trialAuth.getValue()).equals(authInfo)) {
				throw new BackendException(Messages.get("license.error.noauth"));
			}
			
			// check if upgrade expired
			Long license_start = Long.valueOf((String)trialStart.getValue());
			// add upgrade days to the installation
			DateTime upgradeTill = new DateTime(license_start).plusDays(upgradeDays);
			DateTime today = new DateTime();
			if(today.isBefore(upgradeTill)) {
				int days = DateUtils.compareByPeriod(upgradeTill, today);
				throw new TrialDaysException(days);
			} else {
				throw new TrialEndedException();
			}
		} else {
			throw new BackendException(Messages.get("license.error.noauth"));
		}
	}

	/**
	 * In the trial branch the installation record must already exist.
	 */
	public void initializeTrial(License license) {
		if(license.isTrial()) {
			// trial installation
			NamedValue trialStart = UiUtils.getSavedValue(FeedSetting.APP_INSTALLATION_ID);
			DateTime timestamp = new DateTime(Long.valueOf((String)trialStart.getValue()));
			// When the period check fails, the start becomes today minus 30 days. trialStart is
			// updated so the upgrade start below uses it.
			if(!license.isNotExpired()) {
				// recover the trial start from the current date
				timestamp = new DateTime().minusDays(trialDays);
				trialStart.setValue(String.valueOf(timestamp.getMillis()));
			}
			
			// add upgrade days to the installation
			DateTime installation = timestamp.plusDays(upgradeDays);
			String installation_id = String.valueOf(installation.getMillis());
			UiUtils.setSavedValue(FeedSetting.APP_INSTALLATION_ID, installation_id);
			byte[] nonce = HashUtil.toSaltBytes(AppDefaults.getSetting(FeedSetting.APP_NACL, String[].class));
			UiUtils.setSavedValue(FeedSetting.APP_INSTALLATION, hashWithSalt(installation_id.getBytes(), nonce));
			
			log.debug("trial-start={}", installation);
			setTrialDates(license, installation.getMillis());

			
			// UPGRADE TRIAL
			// start the upgrade trial based on the license trial timestamp
			DateTime upgradeStart = new DateTime(Long.valueOf((String)trialStart.getValue())).plusDays(trialDays);
			String upgrade_id = String.valueOf(upgradeStart.getMillis());
			UiUtils.setSavedValue(FeedSetting.APP_UPGRADE_ID, upgrade_id);
			nonce = HashUtil.toSaltBytes(AppDefaults.getSetting(FeedSetting.APP_NACL, String[].class));
			UiUtils.setSavedValue(FeedSetting.APP_UPGRADE, hashWithSalt(upgrade_id.getBytes(), nonce));
			
			log.debug("upgrade till:{}", upgradeStart.plusDays(upgradeDays));
		} else {			
			// UPGRADE TRIAL
			// start the upgrade trial from the current date
			DateTime today = new DateTime();
			String upgrade_id = String.valueOf(today.getMillis());
			UiUtils.setSavedValue(FeedSetting.APP_UPGRADE_ID, upgrade_id);
			byte[] nonce = HashUtil.toSaltBytes(AppDefaults.getSetting(FeedSetting.APP_NACL, String[].class));
			UiUtils.setSavedValue(FeedSetting.APP_UPGRADE, hashWithSalt(upgrade_id.getBytes(), nonce));
			
			log.debug("upgrade till:{}", today.plusDays(upgradeDays));			
		}
	}

	public boolean hasUpgradeRecord() {
		// Checks only that the start record exists, not its hash.
		return UiUtils.getSavedValue(FeedSetting.APP_UPGRADE_ID) != null;
	}
}
