/*
 * Modal upgrade welcome window with a header (welcome text, logo, What's New link), a trial
 * button, an upgrade button and an already-purchased hyperlink. The last three close the window
 * through their listeners with distinct return codes: 2 for the trial button, 3 for upgrade and 4
 * for the hyperlink. Subclasses can change both button captions through the two text hooks. They
 * can also reach the upgrade button and hyperlink through the protected fields once
 * createDialogArea has run.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class UpgradeWelcomeDialog extends MainWindow
	{

    /**
     * Toolkit bound to the default Display, used to create or adapt the dialog-area controls.
     */
    private final FormToolkit formFactory = new FormToolkit(Display.getDefault());

    /**
     * Null until createDialogArea assigns them; kept as fields so subclasses can change them
     * afterward.
     */
    protected Button upgradeNowButton;
    protected Hyperlink alreadyPurchasedLink;

    public UpgradeWelcomeDialog(Shell parentShell)
	{
	super(UiHelper.resetIfDesignTime(parentShell));
	setModal(true);
	}

    protected String getTrialButtonText()
	{
	return Messages.get("license.upgrade.try7days");
	}

    protected String getUpgradeButtonText()
	{
	return Messages.get("license.upgrade.upgradenow");
	}

    @Override
    protected Control createDialogArea(Composite parent)
	{

	// Content goes on the shell itself, under a one-column GridLayout with zeroed spacing and
	// margins, so the toolkit composite below fills it.
	getShell().setLayout(new GridLayout(1, false));
	Composite container = getShell();
	GridLayout gl_container = (GridLayout) container.getLayout();
	gl_container.verticalSpacing = 0;
	gl_container.horizontalSpacing = 0;
	gl_container.marginWidth = 0;
	gl_container.marginHeight = 0;

	Composite composite = formFactory.createComposite(container, SWT.NONE);

	GridLayout compositeLayout = new GridLayout(1, false);
	compositeLayout.verticalSpacing = 20;
	compositeLayout.marginWidth = 11;
	compositeLayout.marginHeight = 13;
	compositeLayout.horizontalSpacing = 6;
	composite.setLayout(compositeLayout);
	composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	formFactory.adapt(composite);

	// Two columns: the welcome label sits above the What's New link in the first, and the logo
	// spans both rows in the second.
	Composite composite_4 = formFactory.createComposite(composite, SWT.NONE);
	composite_4.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
	formFactory.adapt(composite_4);
	GridLayout gl_composite_4 = new GridLayout(2, false);
	gl_composite_4.marginHeight = 6;
	gl_composite_4.horizontalSpacing = 10;
	composite_4.setLayout(gl_composite_4);

	Label lblNewLabel = formFactory.createLabel(composite_4, Messages.get("license.upgrade.welcome"), SWT.NONE); //$NON-NLS-1$
	lblNewLabel.setFont(ImageLoader2.createFont("Lucida Grande", 14, SWT.NONE));
	lblNewLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));
	Label lblNewLabelIcon = formFactory.createLabel(composite_4, "", SWT.NONE);
	lblNewLabelIcon.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
	lblNewLabelIcon.setImage(ThemeResources.getImage("logoIcon64"));

	Link linkWhatsNew = new Link(composite_4, SWT.NO_FOCUS);
	// The anchor has no href; WhatsNewListener opens its target without reading the link text.
	linkWhatsNew.setText("<a>" + Messages.get("license.upgrade.whatsnew") + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
	linkWhatsNew.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
	linkWhatsNew.setSize(114, 17);
	formFactory.adapt(linkWhatsNew, false, false);
	linkWhatsNew.addSelectionListener(new WhatsNewListener(this));

	// A full-width spacer row 2 pixels high.
	Composite spacer = formFactory.createComposite(composite);
	GridData gd_spacer = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
	gd_spacer.heightHint = 2;
	spacer.setLayoutData(gd_spacer);
	formFactory.adapt(spacer);

	Composite composite_5 = formFactory.createComposite(composite, SWT.NONE);
	composite_5.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
	formFactory.adapt(composite_5);

	// Places the two buttons side by side, 40 pixels apart, with 25-pixel margins above and below.
	GridLayout gl_composite_5 = new GridLayout(2, false);
	gl_composite_5.marginHeight = 25;
	gl_composite_5.horizontalSpacing = 40;
	composite_5.setLayout(gl_composite_5);

	// The caption comes from the overridable hook, so subclasses can relabel it without rebuilding
	// the layout.
	Button btnNewButton = formFactory.createButton(composite_5, getTrialButtonText(), SWT.NONE);
	btnNewButton.addSelectionListener(new ContinueTrialListener(this));

	upgradeNowButton = formFactory.createButton(composite_5, getUpgradeButtonText(), SWT.NONE);
	upgradeNowButton.addSelectionListener(new UpgradeNowListener(this));

	alreadyPurchasedLink = formFactory.createHyperlink(composite, Messages.get("license.upgrade.alreadypurchasedupgrade"), SWT.NO_FOCUS); //$NON-NLS-1$
	// Right and bottom alignment plus vertical grab push the link into the lower right corner of
	// the composite.
	alreadyPurchasedLink.setLayoutData(new GridData(SWT.RIGHT, SWT.BOTTOM, false, true, 1, 1));
	formFactory.adapt(alreadyPurchasedLink);

	alreadyPurchasedLink.addHyperlinkListener(new AlreadyPurchasedListener(this));

	// Initial focus goes to the trial button rather than the upgrade button.
	btnNewButton.setFocus();

	if (UiUtils.getPlatformManager().isMac())
	    {
		ShellUtils.configureShell(getShell());
	    }

	return container;
	}

    @Override
    protected Point getInitialSize()
	{

	// Starting size of 450 by 300 pixels.
	return new Point(450, 300);
	}

    @Override
    protected void configureShell(Shell newShell)
	{
	super.configureShell(newShell);
	newShell.setText(Messages.get("license.upgrade.title")); //$NON-NLS-1$
	newShell.setImages(ThemeResources.getLogoImages());
	}

    }
