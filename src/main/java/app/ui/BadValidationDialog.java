/*
 * Builds a blocking window telling the user that an upgrade could not be validated. It offers to
 * open the upgrade page, to validate again or to quit, plus a help link, and a trial button when
 * no upgrade is on record. Each control's action lives in a separate listener that holds this
 * dialog. The validate and quit listeners write the protected choice field and then close the
 * window, so a caller reads getChoice once open returns.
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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class BadValidationDialog extends MainWindow
{
   private final FormToolkit widgetFactory = new FormToolkit(Display.getDefault());
   /**
    * Starts at 0; the validate button sets 1 and the quit button sets 2 before closing, and
    * getChoice reads it after the window is gone.
    */
   protected int choice = 0;

   /**
    * Create the dialog.
    * @param parentShell
    */
   public BadValidationDialog(Shell parentShell)
   {
      super(UiHelper.resetIfDesignTime(parentShell));
      // Makes open() wait until the window closes, so getChoice already holds the user's pick when
      // open returns.
      setBlockOnOpen(true);
   }

   public int getChoice()
   {
      return choice;
   }

   /**
    * Create contents of the dialog.
    * @param parent
    */
   @Override
   protected Control createDialogArea(Composite parent)
   {
      // Content is laid out directly in the shell rather than in parent; the shell gets a
      // one-column grid with zero spacing and margins, so the inner composite's 11 by 13 pixel
      // margins alone set the padding.
      final Composite container = getShell();

      container.setLayout(new GridLayout(1, false));

      GridLayout containerLayout = (GridLayout)container.getLayout();
      containerLayout.verticalSpacing = 0;
      containerLayout.horizontalSpacing = 0;
      containerLayout.marginWidth = 0;
      containerLayout.marginHeight = 0;

      Composite composite = widgetFactory.createComposite((Composite)container, SWT.NONE);

      GridLayout gridLayout = new GridLayout(1, false);
      gridLayout.verticalSpacing = 20;
      gridLayout.marginWidth = 11;
      gridLayout.marginHeight = 13;
      gridLayout.horizontalSpacing = 6;
      composite.setLayout(gridLayout);
      composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      widgetFactory.adapt(composite);

      // Header row of two columns: the prompt and the upgrade link stack in the first column,
      // while the logo image label spans both rows of the second.
      Composite composite2 = widgetFactory.createComposite(composite, SWT.NONE);
      composite2.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
      widgetFactory.adapt(composite2);

      GridLayout gridLayout1 = new GridLayout(2, false);
      gridLayout1.marginHeight = 6;
      gridLayout1.horizontalSpacing = 10;
      composite2.setLayout(gridLayout1);

      Label promptLabel = widgetFactory.createLabel(composite2, Messages.get("license.upgrade.badval.1"), SWT.NONE);
      promptLabel.setFont(ThemeResources.getDefaultFont());
      promptLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));

      Label pricingLabel = widgetFactory.createLabel(composite2, "", SWT.NONE);
      pricingLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
      pricingLabel.setImage(ThemeResources.getImage("logoIcon48"));

      Link buyLink = new Link(composite2, SWT.NO_FOCUS);
      buyLink.setText("<a>" + Messages.get("license.upgrade.gotoupgradepage") + "</a>");
      buyLink.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
      widgetFactory.adapt(buyLink, false, false);

      buyLink.addSelectionListener(new BadValidationPurchaseListener(this));

      // A one-pixel-high composite stretched across the full width, drawing a divider between the
      // header and the messages below.
      Composite composite3 = widgetFactory.createComposite(composite);
      GridData gridData2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
      gridData2.heightHint = 1;
      composite3.setLayoutData(gridData2);

      widgetFactory.adapt(composite3);

      Composite composite4 = widgetFactory.createComposite(composite, SWT.NONE);
      composite4.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
      widgetFactory.adapt(composite4);

      GridLayout gridLayout3 = new GridLayout(1, false);
      gridLayout3.marginWidth = 0;
      composite4.setLayout(gridLayout3);

      Label messageLabel1 = widgetFactory.createLabel(composite4, Messages.get("license.upgrade.badval.2"), SWT.NONE);
      Label messageLabel2 = widgetFactory.createLabel(composite4, Messages.get("license.upgrade.badval.3"), SWT.NONE);

      Composite composite5 = widgetFactory.createComposite(composite, SWT.NONE);
      composite5.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
      widgetFactory.adapt(composite5);

      GridLayout gridLayout2 = new GridLayout(2, false);
      gridLayout2.marginHeight = 10;
      gridLayout2.horizontalSpacing = 50;
      composite5.setLayout(gridLayout2);

      // The validate and quit buttons share one two-column row, 50 pixels apart, centred in the
      // window.
      Button validateButton = widgetFactory.createButton(composite5, Messages.get("license.upgrade.validateupgrade"), SWT.NONE);
      validateButton.addSelectionListener(new ValidateUpgradeListener(this));

      Button exitButton = widgetFactory.createButton(composite5, Messages.get("general.quit"), SWT.NONE);
      exitButton.addSelectionListener(new BadValidationQuitListener(this));

      if (!((LicenseValidator)RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT)).hasUpgradeRecord())
      {
         Button syncOnlyButton = widgetFactory.createButton(composite, Messages.get("license.upgrade.try7days"), SWT.NONE);
         syncOnlyButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

         // The trial is offered only when no upgrade is on record.

         syncOnlyButton.addSelectionListener(new SyncModeListener(this));
      }

      // Sits at the bottom left, and its cell grabs spare vertical space, so it stays at the
      // bottom when the window is taller than its content.
      Link troubleLink = new Link(composite, SWT.NONE);
      troubleLink.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, true, 1, 1));
      widgetFactory.adapt(troubleLink, true, true);

      troubleLink.setText(Messages.get("license.upgrade.havingtrouble"));
      troubleLink.addSelectionListener(new ExternalActionListener(this));

      // The quit button gets the initial keyboard focus.
      exitButton.forceFocus();

      // Only on Mac does the shell get this extra setup from ShellUtils, after all its contents
      // exist.
      if (UiUtils.getPlatformManager().isMac())
         ShellUtils.configureShell(getShell());

      return container;
   }

   /**
    * Return the initial size of the dialog.
    */
   @Override
   protected Point getInitialSize()
   {
      // Fixed starting size in pixels, 482 wide and 345 tall.
      return new Point(482, 345);
   }

   @Override
   protected void configureShell(Shell shell)
   {
      super.configureShell(shell);

      // The title comes from the message bundle and the window icons come from the theme.
      shell.setText(Messages.get("license.upgrade.title"));
      shell.setImages(ThemeResources.getLogoImages());
   }
}
