/*
 * Shows a blocking window offering an upgrade, a link to the upgrade page for users who already
 * bought, a trial when no upgrade is on record, and a help link. The upgrade and trial buttons
 * record 1 or 2 in the protected choice field and close the window, so the caller reads getChoice
 * after open returns. The links open pages without closing, and choice stays 0 when the window is
 * closed any other way.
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

public class UpgradeDialog extends MainWindow
{
   private final FormToolkit widgetFactory = new FormToolkit(Display.getDefault());
   /**
    * Stays 0 until a button sets it: 1 for upgrade, 2 for trial.
    */
   protected int choice = 0;

   /**
    * Create the dialog.
    * @param parentShell
    */
   public UpgradeDialog(Shell parentShell)
   {
      super(UiHelper.resetIfDesignTime(parentShell));
      // open() blocks until the window closes, so getChoice can be read right after it returns.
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
      // Laid out directly in the shell with a zero-margin one-column grid, so the inner
      // composite's 11 by 13 pixel margins set the padding.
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

      Composite composite2 = widgetFactory.createComposite(composite, SWT.NONE);
      composite2.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
      widgetFactory.adapt(composite2);

      // Two columns: the offer text sits above the upgrade button in the first column, and the
      // logo image spans both rows of the second.
      GridLayout gridLayout1 = new GridLayout(2, false);

      gridLayout1.verticalSpacing = 10;
      gridLayout1.marginHeight = 6;
      gridLayout1.horizontalSpacing = 10;

      composite2.setLayout(gridLayout1);

      Label apvBlackLabel = widgetFactory.createLabel(composite2, Messages.get("license.upgrade.apv.1"), SWT.NONE);
      apvBlackLabel.setFont(ThemeResources.getDefaultFont());
      apvBlackLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

      Label appIconLabel = widgetFactory.createLabel(composite2, "", SWT.NONE);
      appIconLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
      appIconLabel.setImage(ThemeResources.getImage("logoIcon48"));

      Button upgradeButton = widgetFactory.createButton(composite2, Messages.get("license.upgrade.apv.2"), SWT.NONE);
      upgradeButton.addSelectionListener(new UpgradeSelectListener(this));
      upgradeButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));

      // A one-pixel-high, full-width composite acting as a divider; a second one follows the
      // upgrade link.
      Composite spacerLine1 = widgetFactory.createComposite(composite);
      GridData gid = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
      gid.heightHint = 1;
      spacerLine1.setLayoutData(gid);
      widgetFactory.adapt(spacerLine1);

      Label alreadyBoughtLabel = widgetFactory.createLabel(composite, Messages.get("license.upgrade.apv.3"), SWT.NONE);
      alreadyBoughtLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

      Link upgradeLink = new Link(composite, SWT.NONE);
      upgradeLink.setText("<a>" + Messages.get("license.upgrade.gotoupgradepage") + "</a>");
      upgradeLink.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
      widgetFactory.adapt(upgradeLink, false, false);

      upgradeLink.addSelectionListener(new UpgradePurchaseLinkListener(this));

      Composite spacerLine2 = widgetFactory.createComposite(composite);
      GridData gid2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
      gid2.heightHint = 1;
      spacerLine2.setLayoutData(gid2);
      widgetFactory.adapt(spacerLine2);

      if (!((LicenseValidator)RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT)).hasUpgradeRecord())
      {
         Button try7daysButton = widgetFactory.createButton(composite, Messages.get("license.upgrade.try7days"), SWT.NONE);
         try7daysButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

         // The trial is offered only when no upgrade is on record.

         try7daysButton.addSelectionListener(new TrialListener(this));
      }

      // A help link at the bottom left whose cell grabs spare height, which keeps it at the bottom
      // of the window.
      Link troubleLink = new Link(composite, SWT.NONE);
      troubleLink.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, true, 1, 1));
      widgetFactory.adapt(troubleLink, true, true);

      troubleLink.setText(Messages.get("license.upgrade.havingtrouble"));
      troubleLink.addSelectionListener(new UpgradeTroubleLinkListener(this));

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
      // Fixed starting size in pixels, 482 wide and 315 tall.
      return new Point(482, 315);
   }

   @Override
   protected void configureShell(Shell shell)
   {
      super.configureShell(shell);

      // The title comes from the message bundle and the icons from the theme, the same as in the
      // bad-validation dialog.
      shell.setText(Messages.get("license.upgrade.title"));
      shell.setImages(ThemeResources.getLogoImages());
   }
}
