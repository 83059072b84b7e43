/*
 * Lists the kinds of license: trial, standard and subscription.
 */
package app.ui;

public enum LicenseType {
	
	TRIAL,
	STANDARD,
	SUBSCRIPTION

}
