/*
 * Sync client whose endpoint comes from the sync protocol, host and port properties. Its auth
 * token, email and last sync date persist as saved values. Each getter reads through
 * PrefUtil.getPrefOrDefault and maps a missing holder or a null value to null. Each setter stores
 * a non-null value and clears the saved entry when given null.
 */
package app.ui;

import java.util.Date;

public class SyncClient extends AbstractSyncClient {

	public SyncClient() {
		super(AppInfo.getProperty("sme.sync.protocol"), 
			AppInfo.getProperty("sme.sync.host"),
			Integer.valueOf(AppInfo.getProperty("sme.sync.port")), 
			(String) RuntimeSettings.getRuntime(FeedSetting.APP_OS),
			System.getProperty("os.version"), 
			AppInfo.getProductVersion());
	}

	@Override
	protected String getSmeToken() {
		return AppInfo.getSyncToken();
	}

	@Override
	protected String getAuthToken() {
		NamedValue<String> val = readToken();
		// getPrefOrDefault with createDefault true returns null when nothing is stored and no
		// default exists, hence the check for a missing holder as well as a null value.
		if (val == null || val.getValue() == null)
			return null;
		
		return val.getValue();
	}

	@Override
	protected void setAuthToken(String value) {
		if (value != null)
			UiUtils.setSavedValue(ServiceKey.APP_SYNC_AUTH_TOKEN, value);
		else
			UiUtils.clearSavedValue(ServiceKey.APP_SYNC_AUTH_TOKEN);
	}

	@Override
	public String  getEmail() {
		NamedValue<String> val = readEmail();
		if (val == null || val.getValue() == null)
			return null;
		
		return val.getValue();
	}
	
	@Override
	protected void setEmail(String value) {
		if (value != null)
			UiUtils.setSavedValue(ServiceKey.APP_SYNC_EMAIL, value);
		else
			UiUtils.clearSavedValue(ServiceKey.APP_SYNC_EMAIL);
	}

	public Date getLastSyncDate() {
		NamedValue<Date> val = readLastDate();
		if (val == null || val.getValue() == null)
			return null;
		
		return val.getValue();
	}

	@Override
	protected void setLastSyncDate(Date value) {
		if (value != null)
			UiUtils.setSavedValue(ServiceKey.APP_SYNC_LAST_DATE, value);
		else
			UiUtils.clearSavedValue(ServiceKey.APP_SYNC_LAST_DATE);
	}

	private NamedValue<String> readToken() {
		return PrefUtil.getPrefOrDefault(ServiceKey.APP_SYNC_AUTH_TOKEN,
				true);
	}

	private NamedValue<String> readEmail() {
		return PrefUtil.getPrefOrDefault(ServiceKey.APP_SYNC_EMAIL,
				true);
	}

	private NamedValue<Date> readLastDate() {
		return PrefUtil.getPrefOrDefault(ServiceKey.APP_SYNC_LAST_DATE,
				true);
	}
}
