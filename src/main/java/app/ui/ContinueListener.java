/*
 * Closes the license-expired dialog when its continue button is selected, without setting a return
 * code first.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ContinueListener extends SelectionAdapter
{
   final LicenseExpiredDialog owner;

   ContinueListener(LicenseExpiredDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      owner.close();
   }

}
