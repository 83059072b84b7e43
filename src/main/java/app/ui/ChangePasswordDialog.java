package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog allows a user to change the password.
 */
public class ChangePasswordDialog extends PanelDialog {

	/**
	 * \p{Z} adds Unicode separators such as the no-break space, which plain \s does not match by
	 * default.
	 */
	private static final Pattern WHITESPACE_PATTERN
		= Pattern.compile("[\\p{Z}\\s]");
	
	/**
	 * The password value.
	 */
	String password;
	
	/**
	 * The confirmation password value.
	 */
	String confirmation;
	
	/**
	 * Constructs a dialog.
	 * @param parent Parent.
	 */
	public ChangePasswordDialog(Shell parent) {
		super(parent);
		// The page's listeners write the typed passwords back into this dialog.
		ChangePasswordPage page = new ChangePasswordPage();
		page.passwordDialog = this;
		content = page;
	}

	/**
	 * @see app.ui.PanelDialog#getInitialSize()
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(425, 300);
	}

	/**
	 * @see app.ui.PanelDialog#getTitle()
	 */
	@Override
	public String getTitle() {
		return "Change your QuoteScope Password";
	}
	
	/**
	 * @see app.ui.PanelDialog#buildContent()
	 */
	@Override
	protected void buildContent() {
		setTitleImage(ThemeResources.getImage("dbPasswordChangeIcon48"));
		setTitle("Change your QuoteScope Password");
		setMessage("Use the fields below to change your " +
			"QuoteScope password.");
	}
	
	/**
	 * @see app.ui.PanelDialog#validateInput()
	 */
	@Override
	protected void validateInput() throws DisplayableException {
		// The match check runs first, so a mismatched pair never gets a length message.
		if (password == null ? confirmation != null : !password.equals(confirmation)) {
			throw new DisplayableException("The QuoteScope password " +
				"and confirmation do not match.");
		} else if (password == null || password.length() < 6 || password.length() > 48) {
			throw new DisplayableException("The password must be between " +
				"6 and 48 characters.");
		} else {
			Matcher matcher = WHITESPACE_PATTERN.matcher(password);
			// find() rejects whitespace anywhere, including leading or trailing.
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
