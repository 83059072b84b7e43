/*
 * Modal license-upgrade window that offers a validate-upgrade button and, when the license
 * validator has no upgrade record, a trial button. Each button's listener writes a code into
 * selectedOption and closes the window: 1 for validate, 2 for the trial. The value stays 0 unless
 * one of them runs. Callers read the choice with getSelectedOption once the window has closed. All
 * content is built through one FormToolkit directly on the shell.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UpgradeLicenseDialog extends MainWindow
	{

    /**
     * Toolkit bound to the default Display; it creates or adapts every control in the dialog area.
     */
    private final FormToolkit formFactory = new FormToolkit(Display.getDefault());

    /**
     * 0 until ValidateUpgradeListener2 sets 1 or Try7DaysListener sets 2. Protected access also
     * lets those same-package listeners write it directly.
     */
    protected int selectedOption = 0;

    public UpgradeLicenseDialog(Shell parentShell)
	{
	    super(UiHelper.resetIfDesignTime(parentShell));
	    setModal(true);
	}

    public int getSelectedOption()
	{
	    return selectedOption;
	}

    @Override
    protected Control createDialogArea(Composite parent)
	{

	// Builds into the shell itself, not the parent passed in. The shell gets a fresh one-column
	// GridLayout with all spacing and margins zeroed, so the toolkit composite fills it edge to
	// edge.
	getShell().setLayout(new GridLayout(1, false));
	Composite container = getShell();
	GridLayout gl_container = (GridLayout) container.getLayout();
	gl_container.verticalSpacing = 0;
	gl_container.horizontalSpacing = 0;
	gl_container.marginWidth = 0;
	gl_container.marginHeight = 0;

	Composite composite = formFactory.createComposite(container, SWT.NONE);

	// The inner padding and the 20-pixel gaps between rows live on this composite instead of the
	// shell.
	GridLayout compositeLayout = new GridLayout(1, false);
	compositeLayout.verticalSpacing = 20;
	compositeLayout.marginWidth = 11;
	compositeLayout.marginHeight = 13;
	compositeLayout.horizontalSpacing = 6;
	composite.setLayout(compositeLayout);
	composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	formFactory.adapt(composite);

	// Header in two columns: the two text labels stack in the first column, and the logo spans
	// both rows in the second.
	Composite composite_4 = formFactory.createComposite(composite, SWT.NONE);
	composite_4.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
	formFactory.adapt(composite_4);
	GridLayout gl_composite_4 = new GridLayout(2, false);
	gl_composite_4.marginHeight = 6;
	gl_composite_4.horizontalSpacing = 10;
	composite_4.setLayout(gl_composite_4);

	Label lblNewLabel = formFactory.createLabel(composite_4, Messages.get("license.upgrade.bov.1"), SWT.NONE); //$NON-NLS-1$
	lblNewLabel.setFont(ThemeResources.getDefaultFont());
	lblNewLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
	Label lblNewLabelIcon = formFactory.createLabel(composite_4, "", SWT.NONE);
	lblNewLabelIcon.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
	lblNewLabelIcon.setImage(ThemeResources.getImage("logoIcon48")); //$NON-NLS-1$

	Label lblNewLabelWhat = formFactory.createLabel(composite_4, Messages.get("license.upgrade.bov.2"), SWT.NONE); //$NON-NLS-1$
	lblNewLabelWhat.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
	lblNewLabelWhat.setSize(114, 17);

	// A full-width row only 1 pixel high, separating the header from the validate section.
	Composite spacer = formFactory.createComposite(composite);
	GridData gd_spacer = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
	gd_spacer.heightHint = 1;
	spacer.setLayoutData(gd_spacer);
	formFactory.adapt(spacer);

	Label lblValidateYourUpgrade = formFactory.createLabel(composite, Messages.get("license.upgrade.bov.3"), SWT.NONE); //$NON-NLS-1$
	lblValidateYourUpgrade.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

	Button btnNewButton = formFactory.createButton(composite, Messages.get("license.upgrade.validateupgrade"), SWT.NONE); //$NON-NLS-1$
	btnNewButton.addSelectionListener(new ValidateUpgradeListener2(this));
	btnNewButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

	// The runtime setting is cast to LicenseValidator, so it must hold one. The trial button and
	// its spacer exist only when there is no upgrade record.
	LicenseValidator validator = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
	if (!validator.hasUpgradeRecord())
	    {
		Composite spacer1 = formFactory.createComposite(composite);
		GridData gd_spacer1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_spacer1.heightHint = 1;
		spacer1.setLayoutData(gd_spacer1);
		formFactory.adapt(spacer1);

		Button btnNewButton_1 = formFactory.createButton(composite, Messages.get("license.upgrade.try7days"), SWT.NONE); //$NON-NLS-1$
		btnNewButton_1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnNewButton_1.addSelectionListener(new Try7DaysListener(this));
	    }

	if (UiUtils.getPlatformManager().isMac())
	    {
		ShellUtils.configureShell(getShell());
	    }

	return container;
	}

    @Override
    protected Point getInitialSize()
	{
	// Starting size of 482 by 280 pixels.
	return new Point(482, 280);
	}

    @Override
    protected void configureShell(Shell newShell)
	{
	super.configureShell(newShell);
	newShell.setText(Messages.get("license.upgrade.title")); //$NON-NLS-1$
	newShell.setImages(ThemeResources.getLogoImages());
	}

    }
