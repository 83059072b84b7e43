/*
 * Trial exception with the fixed message Show start-upgrade-trial.
 */
package app.ui;

public class StartUpgradeTrialException extends TrialException {
	public StartUpgradeTrialException() {
		super("Show start-upgrade-trial");
	}
}
