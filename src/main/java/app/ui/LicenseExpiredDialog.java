/*
 * Shows one blocking window for three license states, picked by the status passed in: expiring
 * soon at 0 or more, expired at -1, and an authentication failure below that. The getters turn
 * status and the upgrade flag into the title, the message and the button texts. createDialogArea
 * lays these out and attaches listeners that hold this dialog. For an upgrade, the purchase and
 * already-purchased buttons act differently; validation results land in the window's return code,
 * and the continue button only closes the window.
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

/**
 *
 * Dialog shown when the license has expired, is about to expire, or could not be authenticated.
 *
 */
public class LicenseExpiredDialog extends MainWindow
{
   private final FormToolkit widgetFactory = new FormToolkit(Display.getDefault());

   /**
    * Drives every text: 0 or more means expiring soon, -1 means expired, and anything below -1
    * means an authentication failure.
    */
   protected int status = 0;

   private Button continueButton;

   /**
    * Package-visible so the purchase and validate listeners can switch between the upgrade action
    * and the plain purchase action.
    */
   boolean upgrade = false;
   private Link troubleLink;

   /**
    * Create the dialog.
    * @param parentShell
    */
   public LicenseExpiredDialog(Shell parentShell, int status, boolean upgrade)
   {
      super(UiHelper.resetIfDesignTime(parentShell));
      setBlockOnOpen(true);

      this.status = status;
      this.upgrade = upgrade;
   }

   public String getErrorTitle()
   {
      // Example: status 3 gives the expiring-soon title, -1 gives the expired title, and -5 gives
      // the authentication title.
      if (status >= 0)
         return Messages.get("license.error.valid.expiredsoon.title");

      else if (status == -1)
         return Messages.get("license.error.valid.expired.title");

      return Messages.get("license.error.auth.title");
   }

   public String getErrorMessage()
   {
      // A status above 1 is inserted into the formatted message, so status 3 yields the
      // expiredsoon.2 text filled with 3; statuses 0 and 1 share one fixed message.
      if (status > 1)
         return Messages.getFormatted("license.error.valid.expiredsoon.2", new String[] { Integer.toString(status) });

      else if (status >= 0)
         return Messages.get("license.error.valid.expiredsoon.1");

      else if (status == -1)
         return Messages.get("license.error.valid.expired.1");

      return Messages.get("license.error.auth");
   }

   public String getPurchaseButtonText()
   {
      if (upgrade)
         return Messages.get("license.upgrade.expired.purchasenow.button");

      return Messages.get("license.error.valid.expired.purchasenow.button");
   }

   public String getAlreadyPurchasedButtonText()
   {
      if (upgrade)
         return Messages.get("license.upgrade.expired.alreadypurchased.button");

      return Messages.get("license.error.valid.expired.alreadypurchased.button");
   }

   public String getContinueButtonText()
   {
      // Only the expiring-soon states get the continuetosme text; expired and authentication
      // states label the button as quit, although ContinueListener just closes the window either
      // way.
      if (status >= 0)
         return Messages.get("license.error.valid.continuetosme");

      else if (status == -1)
         return Messages.get("general.quit");

      return Messages.get("general.quit");
   }

   public boolean shouldShowTroubleLink()
   {
      // Only an authentication failure shows the help link
      if (status >= -1)
         return false;

      return true;
   }

   /**
    * Create contents of the dialog.
    * @param parent
    */
   @Override
   protected Control createDialogArea(Composite parent)
   {
      // Built directly in the shell with a zero-margin one-column grid, so the margins of
      // composite1 set the padding.
      final Composite container = getShell();

      container.setLayout(new GridLayout(1, false));

      GridLayout containerLayout = (GridLayout)container.getLayout();
      containerLayout.verticalSpacing = 0;
      containerLayout.horizontalSpacing = 0;
      containerLayout.marginWidth = 0;
      containerLayout.marginHeight = 0;

      Composite composite1 = widgetFactory.createComposite((Composite)container, SWT.NONE);

      GridLayout gridLayout = new GridLayout(1, false);
      gridLayout.verticalSpacing = 20;
      gridLayout.marginWidth = 11;
      gridLayout.marginHeight = 13;
      gridLayout.horizontalSpacing = 6;
      composite1.setLayout(gridLayout);
      composite1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
      widgetFactory.adapt(composite1);

      Composite headerComposite = widgetFactory.createComposite(composite1, SWT.NONE);
      headerComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
      widgetFactory.adapt(headerComposite);

      GridLayout gridLayout1 = new GridLayout(2, false);
      gridLayout1.marginHeight = 6;
      gridLayout1.horizontalSpacing = 10;
      headerComposite.setLayout(gridLayout1);

      // Header row of two columns: the status-dependent message on the left and the logo image on
      // the right.
      Label errorMessageLabel = widgetFactory.createLabel(headerComposite, getErrorMessage(), SWT.NONE);
      errorMessageLabel.setFont(ThemeResources.getDefaultFont());
      errorMessageLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));

      Label label1 = widgetFactory.createLabel(headerComposite, "", SWT.NONE);
      label1.setImage(ThemeResources.getImage("logoIcon64"));

      Button buyLicenseNowButton = widgetFactory.createButton(composite1, getPurchaseButtonText(), SWT.NONE);
      buyLicenseNowButton.setFont(ThemeResources.getDefaultFont());
      buyLicenseNowButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

      buyLicenseNowButton.addSelectionListener(new UpgradeOrPurchaseListener(this));

      // The purchase button takes the initial keyboard focus.
      buyLicenseNowButton.forceFocus();

      Button alreadyBoughtButton = widgetFactory.createButton(composite1, getAlreadyPurchasedButtonText(), SWT.NONE);
      alreadyBoughtButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

      alreadyBoughtButton.addSelectionListener(new ValidateListener(this));

      // This bottom row fills the width and grabs spare height, which keeps the trouble link and
      // the continue button at the bottom of the window.
      Composite composite2 = widgetFactory.createComposite(composite1, SWT.NONE);
      composite2.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
      widgetFactory.adapt(composite2);

      GridLayout gridLayout2 = new GridLayout(2, false);
      composite2.setLayout(gridLayout2);

      // Without the link, the continue button becomes the first cell of the two-column row, but
      // its END alignment and horizontal grab still push it to the right; troubleLink then stays
      // null.
      if (shouldShowTroubleLink())
      {
         troubleLink = new Link(composite2, SWT.NONE);
         widgetFactory.adapt(troubleLink, true, true);
         troubleLink.setText(Messages.get("license.upgrade.havingtrouble"));

         troubleLink.addSelectionListener(new TroubleLinkListener(this));
      }

      continueButton = widgetFactory.createButton(composite2, getContinueButtonText(), SWT.NONE);
      continueButton.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 1, 1));

      continueButton.addSelectionListener(new ContinueListener(this));

      if (UiUtils.getPlatformManager().isMac())
         ShellUtils.configureShell(getShell());

      return container;
   }

   /**
    * Validates the license key again with this shell as parent and stores the result as the return
    * code. Only 1030, the same code ValidateListener sets after confirming an upgrade, closes the
    * window; any other result leaves it open for another try.
    */
   final void refreshLicense()
   {
      // Check the license again
      setReturnCode(LicenseManager.validateLicenseKey(getShell(), false));

      switch (getReturnCode())
      {
         case 1030:
         {
            close();
            break;
         }

         default:
            break;
      }
   }

   /**
    * Return the initial size of the dialog.
    */
   @Override
   protected Point getInitialSize()
   {
      // Fixed starting size in pixels, 530 wide and 290 tall.
      return new Point(530, 290);
   }

   @Override
   protected void configureShell(Shell shell)
   {
      super.configureShell(shell);

      // The title depends on status, which the constructor sets before the shell is created and
      // configured.
      shell.setText(getErrorTitle());
      shell.setImages(ThemeResources.getLogoImages());
   }
}
