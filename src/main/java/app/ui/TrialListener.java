/*
 * Records choice 2 on the upgrade dialog and closes it when the trial button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TrialListener extends SelectionAdapter
{
   final UpgradeDialog owner;

   TrialListener(UpgradeDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      owner.choice = 2;
      owner.close();
   }

}
