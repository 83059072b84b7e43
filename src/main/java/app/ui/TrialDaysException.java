/*
 * Trial exception carrying the number of trial days remaining, which callers read through
 * getDaysLeft.
 */
package app.ui;

public class TrialDaysException extends TrialException {
	public TrialDaysException(int numDays) {
		super("x-trial-days left");
		daysLeft = numDays;
	}

	public int getDaysLeft() {
		return daysLeft;
	}
	private final int daysLeft;
}
