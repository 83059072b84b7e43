/*
 * Opens the upgrade page for this installation's uuid when the bad-validation dialog's link is
 * selected; the dialog stays open.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BadValidationPurchaseListener extends SelectionAdapter
{
   final BadValidationDialog owner;

   BadValidationPurchaseListener(BadValidationDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      HelpLinks.openUpgrade(LicenseManager.getUuid());
   }

}
