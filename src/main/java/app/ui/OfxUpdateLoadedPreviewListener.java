package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Displays the preview dialog.
 */
class OfxUpdateLoadedPreviewListener extends SelectionAdapter {

   final OfxUpdateLoadedPage page;

   /** Keeps the page whose preview dialog is opened. */
   OfxUpdateLoadedPreviewListener(OfxUpdateLoadedPage page) {

      this.page = page;
   }

   @Override
   public void widgetSelected(SelectionEvent event) {

      // Opens the preview on the page that owns the button.
      page.showPreviewDialog();
   }
}
