/*
 * For an upgrade, confirms the upgrade of the current license, sets return code 1030 and closes
 * the dialog; otherwise it re-validates through refreshLicense, which closes the dialog only when
 * validation returns 1030.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ValidateListener extends SelectionAdapter
{
   final LicenseExpiredDialog owner;

   ValidateListener(LicenseExpiredDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      if (owner.upgrade)
      {
         try {
            LicenseManager.confirmUpgrade(LicenseManager.getLicense());
            owner.setReturnCode(1030);
            owner.close();
         }
         catch (ConfigException2 ex) {}
      }
      else
         owner.refreshLicense();
   }

}
