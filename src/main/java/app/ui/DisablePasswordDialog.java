package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks the user for their password before disabling password protection.
 */
public class DisablePasswordDialog extends InputDialog {

	/**
	 * Static and filled once at class load; every instance gets the same heading and prompt lines,
	 * in that order.
	 */
	private static final List<String> messages3 = new ArrayList<String>();
	
	static {
		messages3.add("<big>Disable Password Protection</big>");
		messages3.add("To confirm that you want to remove password " +
			"protection,\nplease enter your current QuoteScope password.");
	}
	
	/**
	 * The password value.
	 */
	String password;
	
	/**
	 * Text component for password.
	 */
	Text passwordText;
	
	/**
	 * Constructs a new dialog with the default parent.
	 * @param parent The parent {@link Shell}.
	 */
	public DisablePasswordDialog(Shell parent) {
		super(parent, ThemeResources.getImage("dbPasswordDisableIcon48"),
			messages3);
	}
	
	@Override
	protected void fillContent(Composite parent) {
		// createContents dereferences passwordText once the dialog area is built, so fillContent
		// must run before it.
		passwordText = new Text(parent, SWT.PASSWORD | SWT.BORDER);
		passwordText.setLayoutData(Layouts.createFillGridData());
		passwordText.addModifyListener(new DisablePasswordTextListener(this));
	}
	
	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		// Focus is requested after the superclass call so typing goes straight to the password
		// box.
		passwordText.forceFocus();
		return contents;
	}
	
	/**
	 * Returns the password.
	 * @return The password.
	 */
	public String getPassword() {
		// Null until the user edits the text box; afterwards it is the trimmed text.
		return password;
	}
}
