/*
 * Resets the trial by saving the default license text, a random UUID as the license key, and the
 * install time with its salted hash. As a RowSet it reports every row as contained and removed,
 * resets the trial on add, and ignores insert and replace.
 */
package app.ui;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.UUID;

public class TrialInstaller implements RowSet {
	
	@Override
	public boolean contains(Row term) {
		return true;
	}

	@Override
	public void add(Row term) {
		resetTrial();
	}

	public void resetTrial() {
		storeCurrentLicense();
		storeRandomKey();
		storeInstallDate(new Date());
	}
	
	void storeRandomKey() {
		// generate random license key
		UUID uuid = UUID.randomUUID();
		UiUtils.setSavedValue(FeedSetting.PREF_LICENSE_KEY, uuid.toString());
	}
	
	void storeInstallDate(Date date) {		
		String trialStart = String.valueOf(date.getTime());
		UiUtils.setSavedValue(FeedSetting.APP_INSTALLATION_ID, trialStart);
		// The trial check compares the stored hash against this value: the millisecond timestamp
		// hashed with the configured salt bytes.
		byte[] nonce = HashUtil.toSaltBytes(AppDefaults.getSetting(FeedSetting.APP_NACL, String[].class));
		try {
			UiUtils.setSavedValue(FeedSetting.APP_INSTALLATION, HashUtil.hash(trialStart.getBytes(), nonce));
		} catch(NoSuchAlgorithmException e) {
			throw new RuntimeException("Bah! Som't wrong wit u java.");
		}
	}

	void storeCurrentLicense() {
		// restore the default license text
		String defaultLicense = UiUtils.getPlatformManager().getLicenseText();
		
		UiUtils.setSavedValue(FeedSetting.PREF_LICENSE, defaultLicense);
		
	}

	@Override
	public boolean remove(Row term) {
		return true;
	}

	@Override
	public void insert(int index, Row term) {
	}

	@Override
	public void replace(Row term) {
	}

}
