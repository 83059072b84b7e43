package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Just open help.
 */
class MultiLoadedLinkListener extends SelectionAdapter {

   /**
    * The page that owns the link.
    */
   final OfxMultiLoadedPage page;

   /** Keeps the owning page. */
   MultiLoadedLinkListener(OfxMultiLoadedPage page) {

      this.page = page;
   }

   /**
    * Opens the help page.
    */
   @Override
   public void widgetSelected(SelectionEvent event) {

      // The event is not inspected; every click opens the same help.
      HelpLinks.openBrokeragePlaceholdersHelp(null);
   }
}
