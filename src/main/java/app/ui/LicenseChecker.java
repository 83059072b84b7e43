/*
 * Answers license queries through one static instance, which init must create before isLicensed or
 * isSourceReady is called. The license itself is read from runtime settings.
 */
package app.ui;

public class LicenseChecker {
	
	private static LicenseChecker instance;
	
	public static void init(LicenseSource source) {
		instance = new LicenseChecker(source);
	}
	
	public static boolean isLicensed() {
		return instance.checkLicense();
	}
	
	public static boolean isSourceReady() {
		return instance.isSourceAvailable();
	}

	public static License getLicense() {
		return (License)RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE);
	}

	private LicenseSource source;
	
	public LicenseChecker(LicenseSource source) {
		this.source = source;
	}
	
	public boolean checkLicense() {
		if(source.isLicenseAllowed()) {
			License license = getLicense();
			// Gives true only when the source allows licensing and the stored license is either
			// missing or a trial. Any other license gives false.
			if(license == null || license.isTrial()) {
				return true;
			} else {
				return false;				
			}
		}
		return false;
	}
	
	public boolean isSourceAvailable() {
		return source.isLicenseAllowed();
	}
}
