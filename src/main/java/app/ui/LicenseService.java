/*
 * Sends a license key to the license backend to fetch, validate or unregister it. Each public
 * method posts the key through requestLicense, which builds diagnostics, encrypts them and posts
 * them to the named endpoint. fetchLicense and validateKey parse the reply with the
 * LicenseValidator kept in runtime settings, check it, save the key and text as preferences and
 * put the License into runtime settings. unregisterKey clears all three, stores a new random key
 * and the default license text, and then reloads the license.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseService {
	
	private static final Logger log = LoggerFactory.getLogger(LicenseService.class);


	private SigningKeys store;

	
	public LicenseService(SigningKeys store) {
		this.store = store;
	}

	public boolean fetchLicense(String licenseKey) {
		log.info("Getting license...");
		License license = null;
		
		String text = null;
		try {
			text = requestLicense("get_license", licenseKey);
		} catch(HttpException e) {
			// With a cause, the whole exception is wrapped. Without one, a 400 HttpStatusException
			// passes the server's response body as the message. Any other status passes the
			// exception's own message.
			if(e.getCause() != null) {
				throw new WrappedException(e);
			} else {
				if(e.getStatusCode() == 400 && e instanceof HttpStatusException) {
					throw new WrappedException(((HttpStatusException)e).getResponseBody());
				} else {
					throw new WrappedException(e.getMessage());	
				}
			}
		}
		
		// store the retrieved license
		LicenseValidator validator = (LicenseValidator)RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
		license = validator.parseLicense(text);

		// sanity check
		license.validate();
		// Parsing, validate and checkValidity all run before anything is saved. If any of them
		// throws, the stored key, text and runtime license stay as they were.
		license.checkValidity();

		// save the license text
		UiUtils.setSavedValue(FeedSetting.PREF_LICENSE_KEY, licenseKey);
		UiUtils.setSavedValue(FeedSetting.PREF_LICENSE, text);
		
		// push into memory database
		RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, license);
		
		log.info("License retrieved, validated and saved.");
		
		return true;
	}

	public boolean validateKey(String licenseKey) {
		log.info("Validating license key...");
		License license = null;
		
		String text = null;
		try {
			text = requestLicense("validate_license_key", licenseKey);
		} catch(HttpException e) {
			if(e.getCause() != null) {
				throw new WrappedException(e);
			} else {
				if(e.getStatusCode() == 400 && e instanceof HttpStatusException) {
					throw new WrappedException(((HttpStatusException)e).getResponseBody());
				} else {
					throw new WrappedException(e.getMessage());	
				}
			}
		}
		
		// store the retrieved license
		LicenseValidator validator = (LicenseValidator)RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
		license = validator.parseLicense(text);

		// sanity check
		license.validate();
		license.checkValidity();

		// save the license text
		UiUtils.setSavedValue(FeedSetting.PREF_LICENSE_KEY, licenseKey);
		UiUtils.setSavedValue(FeedSetting.PREF_LICENSE, text);

		// push into memory database
		RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, license);
		
		log.info("License saved.");
		
		return true;
	}	

	public boolean unregisterKey(String licenseKey) {
		log.info("Unregistering license key...");
		License license = null;

		String text = null;
		try {
			text = requestLicense("unregister_license_key", licenseKey);
		} catch(HttpException e) {
			if(e.getCause() != null) {
				throw new WrappedException(e);
			} else {
				if(e.getStatusCode() == 400 && e instanceof HttpStatusException) {
					throw new WrappedException(((HttpStatusException)e).getResponseBody());
				} else {
					throw new WrappedException(e.getMessage());	
				}
			}
		}
		log.info("  {}", text);

		// remove license from database
		UiUtils.clearSavedValue(FeedSetting.PREF_LICENSE_KEY);
		UiUtils.clearSavedValue(FeedSetting.PREF_LICENSE);
		RuntimeSettings.removeRuntime(FeedSetting.APP_LICENSE);

		// reset trial
		TrialInstaller trialInstaller = new TrialInstaller();
		
		// generate new UUID
		trialInstaller.storeRandomKey();
		// restore the default license text
		trialInstaller.storeCurrentLicense();
		// reload the license
		LicenseValidator validator = (LicenseValidator)RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
		// The random key is stored before loadLicense runs, because a trial license parsed from
		// the default text takes its UUID from that saved key.
		license = validator.loadLicense();
		RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, license);
		
		log.info("License unregistered. Trial installed.");
		
		return true;
	}

	private String requestLicense(String endPoint, String key) throws HttpException {
		// A new client is built for each request from the signing keys passed to the constructor.
		BackendClient backendService = new BackendClient(store);

		// prepare parameters
		String info = backendService.buildDiagnostics(key);
		Map<String,String> params;
		try {
			// Encoding and decryption failures become a WrappedException, so HttpException is the
			// only checked exception callers see.
			params = backendService.encryptRequest(info);
		} catch(UnsupportedEncodingException e) {
			throw new WrappedException(e);
			
		} catch(DecryptionException e) {
			throw new WrappedException(e);
		}

		// make http request
		String text = backendService.postApi(endPoint, params);
		return text;
	}

}
