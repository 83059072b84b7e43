/*
 * Trial exception with the fixed message upgrade-trial-ended.
 */
package app.ui;

public class TrialEndedException extends TrialException {
	public TrialEndedException() {
		super("upgrade-trial-ended");
	}
}
