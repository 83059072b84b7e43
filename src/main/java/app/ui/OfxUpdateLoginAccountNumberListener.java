package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Invoked anytime the account number field of the login page is changed.
 */
class OfxUpdateLoginAccountNumberListener implements ModifyListener {

   final OfxUpdateLoginPage page;

   /** Keeps the page whose values are saved. */
   OfxUpdateLoginAccountNumberListener(OfxUpdateLoginPage page) {

      this.page = page;
   }

   @Override
   public void modifyText(ModifyEvent event) {

      // Fires on every keystroke and on setText, including from loadFieldValues.
      page.saveFieldValues();
   }
}
