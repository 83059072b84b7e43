/*
 * Opens the users guide index through HelpLinks when its FeedbackDialog control is selected; the
 * dialog stays open.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PurchaseLinkListener extends SelectionAdapter
{
   final FeedbackDialog owner;

   PurchaseLinkListener(FeedbackDialog owner)
   {
      this.owner = owner;
   }

   @Override
   public void widgetSelected(SelectionEvent e)
   {
      HelpLinks.openUsersGuideIndex();
   }

}
