/*
 * Opens the support email through HelpLinks when the license-expired dialog's help link is
 * selected, without closing the dialog.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TroubleLinkListener extends SelectionAdapter
{
   final LicenseExpiredDialog owner;

   TroubleLinkListener(LicenseExpiredDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      HelpLinks.openSupportEmail();
   }

}
