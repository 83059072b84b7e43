package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Invoked when the institution selection on the login page changes.
 */
class OfxUpdateLoginInstitutionListener extends SelectionAdapter {

   final OfxUpdateLoginPage page;

   /** Keeps the page whose values are saved. */
   OfxUpdateLoginInstitutionListener(OfxUpdateLoginPage page) {

      this.page = page;
   }

   @Override
   public void widgetSelected(SelectionEvent event) {

      // Any selection change saves all the fields again, not just the institution.
      page.saveFieldValues();
   }
}
