/*
 * Reattaches the location listener and opens the nag shell each time a page finishes loading.
 */
package app.ui;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.widgets.Shell;

class NagProgressListener implements ProgressListener {
      final Browser browser;
      final LocationListener listener;
      final Shell nagDialog;
      final TrialNag owner;
      NagProgressListener(TrialNag owner, Browser browser, LocationListener listener, Shell nagDialog){
         this.owner = owner;
         this.browser = browser;
         this.listener = listener;
         this.nagDialog = nagDialog;
      }

      public void changed(ProgressEvent event) {}

      /**
       * Because of this, the shell appears only after the first nag page has loaded, and the
       * listener that NagLocationListener removed before a programmatic load is restored once that
       * load completes.
       */
      public void completed(ProgressEvent event) { 
         browser.addLocationListener(listener);
         nagDialog.open();
      }
   }
