/*
 * Builds the change-password form: a wrapping prompt above a two-column grid of right-aligned
 * labels beside masked, bordered fields for the current, new and confirmation passwords. On every
 * edit, listeners on the new and confirmation fields copy the text into passwordDialog, which the
 * dialog's validation later reads. The current-password field's listener stores nothing.
 * passwordDialog must be set before any text is typed, because the listeners dereference it.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The change password page.
 */
class ChangePasswordPage extends ControlHolder {

	/**
	 * Parent password dialog.
	 */
	ChangePasswordDialog passwordDialog;
	
	/**
	 * @see app.ui.ControlHolder#createControls(Composite)
	 */
	@Override
	public void createControls(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(Layouts.createPlainLayout());
		comp.setLayoutData(Layouts.createFullFillGridData());
		
		Label lbl = new Label(comp, SWT.WRAP);
		lbl.setText("Please enter your current and new QuoteScope " +
			"passwords below.");
		lbl.setLayoutData(Layouts.createFillGridData());
		
		Composite inputComp = new Composite(comp, SWT.NONE);
		// Two columns put each label beside its text box, and widgets fill the cells in creation
		// order, so each label must be created before its field.
		inputComp.setLayout(Layouts.createPlainLayout(2));
		inputComp.setLayoutData(Layouts.createFillGridData());
		lbl = new Label(inputComp, SWT.NONE);
		lbl.setText("Current password:");
		lbl.setLayoutData(Layouts.createRightGridData());
		final Text currentPass = new Text(inputComp,
			SWT.BORDER | SWT.PASSWORD);
		currentPass.setLayoutData(Layouts.createFillGridData());
		currentPass.addModifyListener(new CurrentPasswordListener(this));
		
		lbl = new Label(inputComp, SWT.NONE);
		lbl.setText("New QuoteScope password:");
		lbl.setLayoutData(Layouts.createRightGridData());
		final Text newPass = new Text(inputComp,
			SWT.BORDER | SWT.PASSWORD);
		newPass.setLayoutData(Layouts.createFillGridData());
		newPass.addModifyListener(new NewPasswordListener(this, newPass));
		
		lbl = new Label(inputComp, SWT.NONE);
		lbl.setText("Confirm new password:");
		lbl.setLayoutData(Layouts.createRightGridData());
		final Text confPass = new Text(inputComp,
			SWT.BORDER | SWT.PASSWORD);
		confPass.setLayoutData(Layouts.createFillGridData());
		confPass.addModifyListener(new ConfirmPasswordListener(this, confPass));

		// focus the current password text box.
		currentPass.forceFocus();
	}
}
