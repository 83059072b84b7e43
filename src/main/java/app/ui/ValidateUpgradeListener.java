/*
 * Records choice 1 on the bad-validation dialog and closes it when the validate button is
 * selected, so getChoice then reports the validate choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ValidateUpgradeListener extends SelectionAdapter
{
   final BadValidationDialog owner;

   ValidateUpgradeListener(BadValidationDialog owner)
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
