/*
 * Opens the support email through HelpLinks when its FeedbackDialog control is selected, and
 * leaves the dialog open.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class HelpLinkListener extends SelectionAdapter
{
   final FeedbackDialog owner;

   HelpLinkListener(FeedbackDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      HelpLinks.openSupportEmail();
   }

}
