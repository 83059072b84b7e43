/*
 * Drives license checks and license menu actions through dialogs, turning each user choice into a
 * license fetched from the license service, a trial started on the LicenseValidator held in
 * RuntimeSettings, or a thrown ConfigException2. runLicenseCheck sorts validation failures by
 * exception type and hands them to resolveLicense, handleDialogResult or
 * reportAuthenticityProblem. resolveLicense can continue into upgradeLicense or confirmUpgrade,
 * which both end in fetchLicense or a trial. validateLicenseKey and unregisterLicense return 12 on
 * cancel, 1025 or 1026 on failure and 1030 on success, the same values handleDialogResult switches
 * on.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import com.brirarex.ui.main.StartupListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static entry points that run the license dialogs at startup and from menus. Each dialog outcome
 * ends in a license load, a trial, or a thrown ConfigException2.
 */
public class LicenseManager extends LicenseUtil {

	private static final Logger log = LoggerFactory.getLogger(LicenseManager.class);

	/**
	 * Runs validate and then checkValidity, and only logs the license when both pass. Each failure
	 * goes through logLicenseError first, so the startup listener is signalled before any dialog
	 * opens. Java picks the first matching catch clause, so the clause order decides the handler
	 * when an exception fits more than one.
	 */
	public static void runLicenseCheck(License license, StartupListener startupListener) {
		try {
			license.validate();
			license.checkValidity();
			log.info(license.toString());
		} catch (LicenseException e) {
			logLicenseError(startupListener, e, license);
			// An allowed version means the license has expired: the dialog gets -1 and no forced
			// trial, and since throwOnCancel is true only choice 1030 returns normally. A version
			// that is not allowed goes to the upgrade check in resolveLicense instead.
			if (license.isVersionAllowed()) {
				LicenseExpiredDialog dialog = new LicenseExpiredDialog(null, -1, false);
				handleDialogResult(dialog, new ConfigException2("License has expired."), true);
			} else {
				resolveLicense(license, null);
			}
		} catch (VersionMismatchException e) {
			logLicenseError(startupListener, e, license);
			resolveLicense(license, e);
		} catch (ErrorCodeException e) {
			logLicenseError(startupListener, e, license);
			// The error code goes to the dialog; with no exception and throwOnCancel false,
			// declining returns quietly, and 1025, 1026 and 1030 all reload the license.
			LicenseExpiredDialog dialog = new LicenseExpiredDialog(null, e.getErrorCode(), false);
			handleDialogResult(dialog, null, false);
		} catch (AppException e) {
			logLicenseError(startupListener, e, license);
			reportAuthenticityProblem(license);
		}
	}

	/**
	 * Choice 1 fetches a license and 2 starts a trial. Any other result, including closing the
	 * dialog, throws ConfigException2.
	 */
	public static void upgradeLicense(License license) {
		UpgradeLicenseDialog upDialog = new UpgradeLicenseDialog(null);
		upDialog.open();
		if (upDialog.getSelectedOption() == 1) {
			fetchLicense(license);
		} else if (upDialog.getSelectedOption() == 2) {
			LicenseValidator licenseValidator = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
			licenseValidator.initializeTrial(license);
		} else {
			throw new ConfigException2("LicenseUpgrade purchaseOk dialog was closed.");
		}
	}

	/**
	 * checkUpgrade reports what to do by the exception it throws; returning normally keeps the
	 * current license and goes straight to the closing log.
	 */
	public static void resolveLicense(License license, VersionMismatchException versionProblem) {
		LicenseValidator lic = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
		try {
			lic.checkUpgrade(license);
		} catch (StartUpgradeTrialException e) {
			UpgradeWelcomeDialog welcomeDialog = null;
			// TrialContinueDialog is a subtype of UpgradeWelcomeDialog, so both kinds share the
			// choice numbers handled below.
			if (license.isTrial()) {
				welcomeDialog = new TrialContinueDialog(null);
			} else {
				welcomeDialog = new UpgradeWelcomeDialog(null);
			}
			// Choice 2 starts a trial, 3 opens the upgrade help page for this license's uuid and
			// then the upgrade dialog, and 4 asks for confirmation; any other value throws.
			int choice = welcomeDialog.open();
			if (choice == 2) {
				lic.initializeTrial(license);
			} else if (choice == 3) {
				HelpLinks.openUpgrade(license.getUuid());
				upgradeLicense(license);
			} else if (choice == 4) {
				confirmUpgrade(license);
			} else {
				throw new ConfigException2("LicenseUpgrade dialog was closed.");
			}
		} catch (TrialDaysException e) {
			// The dialog's third argument is true only when the license is not already a trial.
			boolean canForceTrial = !license.isTrial();
			LicenseExpiredDialog expiredDialog = new LicenseExpiredDialog(null, e.getDaysLeft(), canForceTrial);
			handleDialogResult(expiredDialog, null, false);
		} catch (TrialEndedException e) {
			boolean canForceTrial = !license.isTrial();
			LicenseExpiredDialog expiredDialog = new LicenseExpiredDialog(null, -1, canForceTrial);
			// An ended trial passes -1 days and throwOnCancel true, so only choice 1030 lets the
			// method reach the closing log.
			handleDialogResult(expiredDialog, new ConfigException2("LicenseExpired dialog was closed."), true);
		} catch (SmeRuntimeException e) {
			reportAuthenticityProblem(license);
		}
		// Reached after every handled branch. A ConfigException2 thrown above skips it.
		License lic2 = getLicense();
		log.debug(lic2.toString());
	}

	/**
	 * Same mapping as upgradeLicense but read from UpgradeDialog.getChoice: 1 fetches a license, 2
	 * starts a trial, anything else throws.
	 */
	public static void confirmUpgrade(License license) {
		UpgradeDialog upDialog = new UpgradeDialog(null);
		upDialog.open();
		if (upDialog.getChoice() == 1) {
			fetchLicense(license);
		} else if (upDialog.getChoice() == 2) {
			LicenseValidator lic = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
			lic.initializeTrial(license);
		} else {
			throw new ConfigException2("LicenseUpgrade purchaseOk dialog was closed.");
		}
	}

	/**
	 * Asks for a license key and validates it with the license service; withBlock gives every
	 * dialog this call opens the SWT.SHEET style. Returns 12 when the input dialog does not return
	 * 0, 1025 when the service throws SmeRuntimeException, 1026 for any other exception, and 1030
	 * after the confirmation dialog and a chart refresh.
	 */
	public static int validateLicenseKey(Shell parent, boolean withBlock) {
		BaseDialog confirm;
		LicenseKeyDialog inputDialog;
		if (withBlock) {
			inputDialog = new LicenseKeyDialog(parent, SWT.SHEET);
		} else {
			inputDialog = new LicenseKeyDialog(parent);
		}
		int choice = inputDialog.open();
		if (choice != 0) {
			log.debug("User canceled the License Key UUID dialog.");
			return 12;
		}

		String licenseKey = inputDialog.getLicenseKey();
		LicenseService service = (LicenseService) RuntimeSettings.getRuntime(ServiceKey.APP_LICENSE_API);
		try {
			service.validateKey(licenseKey);
		} catch (SmeRuntimeException e) {
			log.error("validate_license_key failed.", e);
			List<String> message = new ArrayList<String>();
			message.add("We could not validate your Installation ID.\n");
			// Only the first 100 characters of the message reach the dialog; a 250-character
			// message shows characters 0 to 99, while the details pane still gets the full stack
			// trace.
			if (e.getMessage().length() > 100) {
				message.add(e.getMessage().substring(0, 100));
			} else {
				message.add(e.getMessage());
			}
			showErrorDialog(message, e, parent, withBlock);
			return 1025;
		} catch (Exception e) {
			log.error("Unexpected Exception calling validate_license_key.", e);
			List<String> message = new ArrayList<String>();
			message.add("An unexpected problem arrose while trying to validate your license key.");
			showErrorDialog(message, e, parent, withBlock);
			return 1026;
		}

		if (withBlock) {
			confirm = new BaseDialog(parent, 2, "Your license has been enabled. Thank you.", SWT.SHEET);
		} else {
			confirm = new BaseDialog(parent, 2, "Your license has been enabled. Thank you.");
		}
		confirm.open();
		refreshLicenseState();
		return 1030;
	}

	/**
	 * Unregisters the uuid from getUuid after a confirmation. Returns 12 when not confirmed, 1025
	 * for any failure of the service call and 1030 on success; unlike validateLicenseKey there is
	 * no 1026 case.
	 */
	public static int unregisterLicense(Shell parent, boolean withBlock) {
		BaseDialog confirm;
		List<String> message = new ArrayList<String>();
		message.add("Do you want to unregister this instance of TickerView?");
		message.add("You will not be able to use TickerView on this computer afterward, unless you re-enter a license key.");
		ConfirmDialog inputDialog = new ConfirmDialog(parent, 4, message);
		int choice = inputDialog.open();
		if (choice != 0) {
			return 12;
		}

		LicenseService service = (LicenseService) RuntimeSettings.getRuntime(ServiceKey.APP_LICENSE_API);
		try {
			service.unregisterKey(getUuid());
		} catch (Exception e) {
			log.error("unregister_license_key failed.", e);
			List<String> message2 = new ArrayList<String>();
			message2.add("Sorry, we could not unregister your license key at this time.\n");
			if (e.getMessage().length() > 100) {
				message2.add(e.getMessage().substring(0, 100));
			} else {
				message2.add(e.getMessage());
			}
			showErrorDialog(message2, e, parent, withBlock);
			return 1025;
		}

		if (withBlock) {
			confirm = new BaseDialog(parent, 2, "Your TickerView license has been unregistered on this computer. Thank you.", SWT.SHEET);
		} else {
			confirm = new BaseDialog(parent, 2, "Your TickerView license has been unregistered on this computer. Thank you.");
		}
		confirm.open();
		refreshLicenseState();
		return 1030;
	}

	/**
	 * Appends two bold support-contact lines to the caller's list, so callers supply only the
	 * problem text, then shows the list with the exception's stack trace as details.
	 */
	private static void showErrorDialog(List<String> message, Exception e, Shell parent, boolean withBlock) {
		message.add("<b>\nIf you have questions, please contact our support team with the details:</b>");
		message.add("<b>support@tickerview.example</b>");
		DetailsDialog detailsDialog = null;
		if (withBlock) {
			detailsDialog = new DetailsDialog(parent, 1, message, ExceptionUtils.getStackTrace(e), SWT.SHEET);
		} else {
			detailsDialog = new DetailsDialog(parent, 1, message, ExceptionUtils.getStackTrace(e));
		}
		detailsDialog.open();
	}

	/**
	 * Opens the expired dialog and maps its result. 1030 loads the license, stores it as the
	 * APP_LICENSE runtime setting and returns it. 1025 and 1026 throw their own ConfigException2
	 * when throwOnCancel is true, and otherwise fall through to the same load. Any other choice
	 * throws e when one is given and returns null when not; for example, 1026 with throwOnCancel
	 * false returns the loaded license.
	 */
	private static License handleDialogResult(LicenseExpiredDialog dialog, RuntimeException e, boolean throwOnCancel) {
		int choice = dialog.open();
		License currentLicense = null;
		switch (choice) {
		case 1025:
			if (throwOnCancel) {
				throw new ConfigException2("Problem with license key input by user.");
			}
			// fall through
		case 1026:
			if (throwOnCancel) {
				throw new ConfigException2("Problem validating or loading license key input by user.");
			}
			// fall through
		case 1030:
			LicenseValidator lic = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
			currentLicense = lic.loadLicense();
			RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, currentLicense);
			break;
		default:
			log.debug("User declined to buy or enter a new license key. ({})", choice);
			if (e != null) {
				throw e;
			}
		}
		return currentLicense;
	}

	/**
	 * Fetches a new license from the license service, letting the user retry or fall back to a trial on failure.
	 */
	public static void fetchLicense(License license) {
		boolean success = false;
		LicenseService service = (LicenseService) RuntimeSettings.getRuntime(ServiceKey.APP_LICENSE_API);
		// Leaves normally only when the service returns true or the user picks option 3 for a
		// trial. Choice 1 retries the call, and any other choice throws with API or LE in the
		// message to tell which catch handled it.
		while (!success) {
			try {
				success = service.fetchLicense(license.getUuid());
				new UpgradeDialog2(null).open();
			} catch (WrappedException se) {
				log.error("API problem getting license for: " + license.getUuid(), se);
				BadValidationDialog badValidationDialog = new BadValidationDialog(null);
				badValidationDialog.open();
				int choice = badValidationDialog.getChoice();
				if (choice == 1) {
					continue;
				} else if (choice == 3) {
					LicenseValidator lic = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
					lic.initializeTrial(license);
					success = true;
				} else {
					throw new ConfigException2("LicenseUpgrade badValidation dialog was closed (API:" + choice + ").");
				}
			} catch (SmeRuntimeException e) {
				log.error("Licensing problem for: " + license.getUuid(), e);
				BadValidationDialog badValidationDialog = new BadValidationDialog(null);
				badValidationDialog.open();
				if (badValidationDialog.getChoice() == 1) {
					continue;
				} else if (badValidationDialog.getChoice() == 3) {
					LicenseValidator lic = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
					lic.initializeTrial(license);
					success = true;
				} else {
					throw new ConfigException2("LicenseUpgrade badValidation dialog was closed (LE:" + badValidationDialog.getChoice() + ").");
				}
			}
		}
	}

	/**
	 * Passes -99 where other callers pass days left or an error code; with throwOnCancel true,
	 * only choice 1030 returns, after reloading the license.
	 */
	public static void reportAuthenticityProblem(License license) {
		// Cancelling this dialog throws ConfigException2.
		LicenseExpiredDialog expiredDialog = new LicenseExpiredDialog(null, -99, false);
		handleDialogResult(expiredDialog, new ConfigException2("License authenticity problem."), true);
	}

	private static void refreshLicenseState() {
		if (AppAccessor.getMainWindowController() != null) {
			AppAccessor.getMainWindowController().getChartController().refresh();
		}
	}

	/**
	 * Tolerates a null listener or license; the exception is logged with its stack trace in every
	 * case.
	 */
	private static void logLicenseError(StartupListener startupListener, Exception e, License license) {
		if (startupListener != null) {
			startupListener.onReady();
		}
		if (license != null) {
			log.error(license.toString());
		}
		log.error(e.getMessage(), e);
	}

}
