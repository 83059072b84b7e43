/*
 * Opens the upgrade page for this installation's uuid when the upgrade dialog's link is selected;
 * the dialog stays open and choice is unchanged.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpgradePurchaseLinkListener extends SelectionAdapter
{
   final UpgradeDialog owner;

   UpgradePurchaseLinkListener(UpgradeDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      HelpLinks.openUpgrade(LicenseManager.getUuid());
   }

}
