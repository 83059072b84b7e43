/*
 * java.net Authenticator that answers proxy challenges with stored credentials or, failing that,
 * with credentials typed into a dialog shown on the SWT UI thread. Everything depends on the
 * proxy-auth preference: when it is off, or the challenge is not from a proxy, the base
 * Authenticator result is returned. Credentials entered in the dialog are saved to preferences,
 * and saving the user also turns the flag on, so later challenges use them without asking.
 */
package app.ui;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyAuthenticator extends Authenticator {

	private final static Logger LOG = LoggerFactory.getLogger(ProxyAuthenticator.class);

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		if (getRequestorType() == RequestorType.PROXY) {
			return requestCredentials();
		} else {
			return super.getPasswordAuthentication();
		}
	}

	protected PasswordAuthentication requestCredentials() {
		// The flag is checked here as well as in getSavedUser, so a disabled preference never
		// opens the dialog.
		if(!(Boolean)PrefUtil.getPrefOrDefault(FeedSetting.PREF_PROXY_AUTH, false).getValue()){
			return super.getPasswordAuthentication();
		}
		
		String user = getSavedUser();
		String password = getSavedPassword();

		if (user == null) {
			String requestingHost = getRequestingHost();
			ProxyAuthDialog dcd = new ProxyAuthDialog(null, requestingHost);
			// syncExec blocks until the task has run on the UI thread, so the return code and
			// fields read below come from the finished dialog.
			Display.getDefault().syncExec(new ProxyAuthDialogTask(this, dcd));
			// return code 0 means the dialog was confirmed
			if(dcd.getReturnCode() == 0){			
				user = dcd.getUsername();
				password = dcd.getPassword();
				// The user name is stored trimmed and only if not blank; the password is stored as
				// typed, and only if it is not blank after trimming.
				if (user != null && !user.trim().equals("")) {
					saveUser(user.trim());
				}
				if (password != null && !password.trim().equals("")) {
					savePassword(password);
				}
				LOG.info("Proxy credentials entered: {}/XXX", dcd.getUsername());
			}else{
				LOG.warn("User canceled proxy user/pass dialog.");
			}
		}
		// Reached with a saved user or a confirmed dialog; a cancelled dialog leaves user null and
		// falls to the base result.
		if (user != null) {
			return new PasswordAuthentication(user, password.toCharArray());
		} else {
			return super.getPasswordAuthentication();
		}
	}

	protected String getSavedUser() {
		if ((Boolean)PrefUtil.getPrefOrDefault(FeedSetting.PREF_PROXY_AUTH, false).getValue()) {
			final NamedValue<String>setting = PrefUtil.getPref(FeedSetting.PREF_PROXY_AUTH_USER);
			if (setting != null && setting.getValue() != null) {
				return setting.getValue();
			}
		}
		return null;
	}
	
	protected void saveUser(String userName) {
		PrefUtil.storePref(FeedSetting.PREF_PROXY_AUTH, true);
		PrefUtil.storePref(FeedSetting.PREF_PROXY_AUTH_USER, userName); 
	}

	/**
	 * Unlike getSavedUser this ignores the proxy-auth flag, and it yields an empty string rather
	 * than null when nothing is stored.
	 */
	protected String getSavedPassword() {
		final NamedValue<String> setting = PrefUtil.getPref(FeedSetting.PREF_PROXY_AUTH_PASS);
		if (setting != null && setting.getValue() != null) {
			return setting.getValue();
		}
		return "";
	}
	
	protected void savePassword(String password) {
		PrefUtil.storePref(FeedSetting.PREF_PROXY_AUTH_PASS, password);
	}

}
