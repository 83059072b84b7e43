/*
 * Intercepts every navigation in the nag browser. Support mail links open the mail client,
 * "action:" links go to TrialNag and may load another nag, and any other link opens outside the
 * dialog.
 */
package app.ui;

import java.net.URL;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.widgets.Shell;

class NagLocationListener implements LocationListener {
      final Shell nagDialog;
      final Browser browser;
      final TrialNag owner;
      NagLocationListener(TrialNag owner, Shell nagDialog, Browser browser){
         this.owner = owner;
         this.nagDialog = nagDialog;
         this.browser = browser;
      }

      public void changing(LocationEvent event) {
         TrialNag.log.debug("changing to:" + event.location);
         // Cancelling first means the embedded browser never follows a clicked link by itself.
         event.doit = false;
         if(event.location.startsWith("mailto:support@quotelens.example"))  {
            HelpLinks.openSupportEmail();
         }  else  {
            if(event.location.startsWith("action:"))  {
               // Returns null for close, bad numbers or unknown actions, which leaves the current
               // page in place.
               URL url = owner.handleNagAction(event.location, nagDialog, browser);
               // If there is a new URL. Go there. The progress listener adds this listener back
               // once it has loaded, as WebKitGTK asks changing for it only later.
               if(url != null)  {
                  browser.removeLocationListener(this);
                  browser.setUrl(url.toString());
               }
            }  else  {
               // Handles any location that is neither the support mail link nor an action, such as
               // ordinary web links.
               Browser2.openExternal(event.location);
            }
         }
      }

      /**
       * Only logs the new location.
       */
      public void changed(LocationEvent event) { 
         TrialNag.log.debug("changed to:" + event.location);
      }        
   }
