/*
 * Records choice 1 on the upgrade dialog and closes it when the upgrade button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpgradeSelectListener extends SelectionAdapter
{
   final UpgradeDialog owner;

   UpgradeSelectListener(UpgradeDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      owner.choice = 1;
      owner.close();
   }

}
