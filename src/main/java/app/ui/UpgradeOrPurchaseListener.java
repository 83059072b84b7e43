/*
 * For an upgrade, opens the upgrade page for this installation's uuid, then calls
 * LicenseManager.upgradeLicense on the current license; otherwise it only opens the purchase page
 * for the uuid.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpgradeOrPurchaseListener extends SelectionAdapter
{
   final LicenseExpiredDialog owner;

   UpgradeOrPurchaseListener(LicenseExpiredDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      if (owner.upgrade)
      {
         HelpLinks.openUpgrade(LicenseManager.getUuid());
         LicenseManager.upgradeLicense(LicenseManager.getLicense());
      }
      else
         HelpLinks.openPurchase(LicenseManager.getUuid());
   }

}
