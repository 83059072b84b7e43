/*
 * Exception signalling a licensing problem; it carries only a message.
 */
package app.ui;

public class LicenseException extends SmeException {
	public LicenseException(String s) {
		super(s);
	}
}
