/*
 * Opens the support email through HelpLinks when the upgrade dialog's help link is selected;
 * choice and the window are left as they are.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpgradeTroubleLinkListener extends SelectionAdapter
{
   final UpgradeDialog owner;

   UpgradeTroubleLinkListener(UpgradeDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      HelpLinks.openSupportEmail();
   }

}
