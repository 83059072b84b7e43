/*
 * Collects a new password, a confirmation and a hint for turning on password protection. The
 * PasswordPage built in the constructor fills these fields, and validateInput checks them before a
 * caller reads getPassword and getHint. saveSettings does nothing here.
 */
package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class EnablePasswordDialog extends PanelDialog {
	
	/**
	 * Matches one Unicode separator (\p{Z}, which includes no-break spaces) or one \s character,
	 * so find() rejects a password with such a character anywhere.
	 */
	private static final Pattern WHITESPACE_PATTERN
		= Pattern.compile("[\\p{Z}\\s]");
	
	/**
	 * The password value.
	 */
	String password = "";
	
	/**
	 * The confirmation password value.
	 */
	String confirmation = "";
	
	/**
	 * The password hint.
	 */
	String hint;
	
	/**
	 * Constructs a dialog.
	 * @param parent Parent.
	 */
	public EnablePasswordDialog(Shell parent) {
		super(parent);
		content = new PasswordPage(this);
	}
	
	/**
	 * Returns the password.
	 * @return The password.
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Returns the hint.
	 * @return The hint.
	 */
	public String getHint() {
		return hint;
	}
	
	/**
	 * @see app.ui.PanelDialog#getInitialSize()
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(425, 440);
	}

	/**
	 * @see app.ui.PanelDialog#getTitle()
	 */
	@Override
	public String getTitle() {
		return "Enable Password Protection";
	}
	
	/**
	 * @see app.ui.PanelDialog#buildContent()
	 */
	@Override
	protected void buildContent() {
		setTitleImage(ThemeResources.getImage("dbPasswordEnableIcon48"));
		setTitle("Enable Password Protection");
		setMessage("When password protection is enabled, you will be required to" +
			" enter your password when starting QuoteScope.");
	}
	
	/**
	 * @see app.ui.PanelDialog#validateInput()
	 */
	@Override
	protected void validateInput() throws DisplayableException {
		// This check comes first, so a mismatch is reported even when the password is also too
		// short. Both fields start as empty strings, so they are non-null before any edit.
		if (!password.equals(confirmation)) {
			throw new DisplayableException("The QuoteScope password " +
				"and confirmation do not match.");
		} else if (password.length() < 6 || password.length() > 48) {
			// Length counts UTF-16 chars: "abcdef" (6) passes, while "abcde" (5) and any 49-char
			// string fail.
			throw new DisplayableException("The password must be between " +
				"6 and 48 characters.");
		} else {
			Matcher matcher = WHITESPACE_PATTERN.matcher(password);
			if (matcher.find()) {
				throw new DisplayableException("The password may not " +
					"contain spaces or other white space characters.");
			}
		}
	}

	/**
	 * @see app.ui.PanelDialog#saveSettings()
	 */
	@Override
	protected void saveSettings() {
		// no-op
	}
}
