/*
 * Records choice 2 on the bad-validation dialog and closes it, so getChoice after open reports the
 * quit button.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BadValidationQuitListener extends SelectionAdapter
{
   final BadValidationDialog owner;

   BadValidationQuitListener(BadValidationDialog owner)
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
